// Stand-in for the MTK wearable library: what an EPO (GPS assistance data) transfer reports.
package coms.mediatek.ctrl.epo;

public interface EpoDownloadChangeListener {
    /** Fraction sent to the band, 0 at the start and 1 at the end. */
    void notifyProgressChanged(float progress);

    /** EpoDownloadController.RESULT_OK or RESULT_FAIL, once the EPO file has been read. */
    void notifyDownloadResult(int result);

    void notifyConnectionChanged(int isConnected);
}
