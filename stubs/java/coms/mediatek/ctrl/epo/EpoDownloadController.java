// Stand-in for the MTK wearable library's EPO controller (a device is not rebuilt): instead of a
// download it reads the EPO file it is given, then sends it in packets, reporting the result and
// the progress to its listeners on a worker thread.
package coms.mediatek.ctrl.epo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EpoDownloadController {

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = -1;
    private static final int PACKET_SIZE = 1024;

    private static final List<EpoDownloadChangeListener> listeners = new CopyOnWriteArrayList<>();

    /** A listener added twice is told once. */
    public static void addListener(EpoDownloadChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(EpoDownloadChangeListener listener) {
        listeners.remove(listener);
    }

    /** Starts the transfer of epoFile; a missing or empty file ends with RESULT_FAIL and no progress. */
    public static void startDownload(final File epoFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                transfer(epoFile);
            }
        }, "epo-transfer").start();
    }

    private static void transfer(File epoFile) {
        long total = epoFile == null ? 0 : epoFile.length();
        if (total <= 0 || !epoFile.isFile()) {
            for (EpoDownloadChangeListener l : listeners) l.notifyDownloadResult(RESULT_FAIL);
            return;
        }
        for (EpoDownloadChangeListener l : listeners) l.notifyDownloadResult(RESULT_OK);
        for (EpoDownloadChangeListener l : listeners) l.notifyProgressChanged(0f);
        byte[] packet = new byte[PACKET_SIZE];
        long sent = 0;
        try (InputStream in = new FileInputStream(epoFile)) {
            int n;
            while ((n = in.read(packet)) > 0) {
                sent += n;
                float progress = sent >= total ? 1f : (float) sent / total;
                for (EpoDownloadChangeListener l : listeners) l.notifyProgressChanged(progress);
            }
        } catch (IOException e) {
            for (EpoDownloadChangeListener l : listeners) l.notifyDownloadResult(RESULT_FAIL);
        }
    }
}
