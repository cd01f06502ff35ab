/*
 * Turns the SDK's local Bluetooth broadcasts into calls on one IDataReceiveHandler. onReceive
 * picks a branch from the intent action. Scan results, connection changes and discovery events are
 * passed straight on. Notification payloads are decoded by the SDK type that
 * BleFactory.readSdkType returns for that message (1, 2, 3 or 4), turned into JSON and sent on
 * with a numeric data type. For type 3 the receiver also drives a connect-mode handshake through
 * BackgroundThreadManager and ZGSendBluetoothCmdImpl. Across broadcasts it keeps the last Context,
 * a 5-second throttle timestamp, and state held in parser singletons that collect multi-frame
 * records.
 */
package com.melsavia.blemidautumn.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.melsavia.blemidautumn.alarm_clock.ZGAlarmClockScheduleHandler;
import com.melsavia.blemidautumn.alarm_clock.MelsaviaAlarmClockScheduleHandler;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.ZGSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.melsavia.blemidautumn.bluetooth.model.BleSpeed;
import com.melsavia.blemidautumn.bluetooth.model.DeviceSetting;
import com.melsavia.blemidautumn.bluetooth.model.DeviceTime;
import com.melsavia.blemidautumn.bluetooth.model.ECG_Data;
import com.melsavia.blemidautumn.bluetooth.model.FMdeviceInfo;
import com.melsavia.blemidautumn.bluetooth.model.GnssMinData;
import com.melsavia.blemidautumn.bluetooth.model.HealthDailyData;
import com.melsavia.blemidautumn.bluetooth.model.HealthMinData;
import com.melsavia.blemidautumn.bluetooth.model.IWBleParams;
import com.melsavia.blemidautumn.bluetooth.model.IWDevSetting;
import com.melsavia.blemidautumn.bluetooth.model.IWHeartWarning;
import com.melsavia.blemidautumn.bluetooth.model.IWUserInfo;
import com.melsavia.blemidautumn.bluetooth.model.IndexTable;
import com.melsavia.blemidautumn.bluetooth.model.KeyModel;
import com.melsavia.blemidautumn.bluetooth.model.Power;
import com.melsavia.blemidautumn.bluetooth.model.QuietModeInfo;
import com.melsavia.blemidautumn.bluetooth.model.Result;
import com.melsavia.blemidautumn.bluetooth.model.S2DevSetting;
import com.melsavia.blemidautumn.bluetooth.model.S2WeightDetail;
import com.melsavia.blemidautumn.bluetooth.model.S2WeightStatistics;
import com.melsavia.blemidautumn.bluetooth.model.SedentaryInfo;
import com.melsavia.blemidautumn.bluetooth.model.SportGoal;
import com.melsavia.blemidautumn.bluetooth.model.SportType;
import com.melsavia.blemidautumn.bluetooth.model.StoredDataInfoTotal;
import com.melsavia.blemidautumn.bluetooth.model.ZGConnectionMode;
import com.melsavia.blemidautumn.bluetooth.model.ZGHardwareInfo;
import com.melsavia.blemidautumn.bluetooth.model.ZG_TimeAndWeather;
import com.melsavia.blemidautumn.bluetooth.model.bh_totalinfo;
import com.melsavia.blemidautumn.heart.impl.ZGHeartHandler;
import com.melsavia.blemidautumn.heart.impl.MelsaviaHeartHandler;
import com.melsavia.blemidautumn.heart.model.zg.DataDate;
import com.melsavia.blemidautumn.heart.model.zg.SevenDayStore;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.output.detail_sport.Melsavia28Base;
import com.melsavia.blemidautumn.output.detail_sport.impl.MelsaviaDetailSportParse;
import com.melsavia.blemidautumn.output.detail_sport.impl.ZgDetailSportParse;
import com.melsavia.blemidautumn.output.detail_sport.impl.ZgDetailWalkParse;
import com.melsavia.blemidautumn.output.sleep.impl.MelsaviaSleepParse;
import com.melsavia.blemidautumn.output.sleep.impl.ZgSleepParse;
import com.melsavia.blemidautumn.output.total_sport.impl.MelsaviaTotalsportParse;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.task.BleWriteDataTask;
import com.melsavia.blemidautumn.utils.ByteUtil;
import com.melsavia.blemidautumn.utils.JsonTool;
import com.melsavia.blemidautumn.utils.Util;

import java.util.Arrays;

/**
 * Process-wide singleton receiver: one instance stays registered and forwards every decoded event
 * to the handler given when it was built.
 */
public class BaseBleReceiver extends BroadcastReceiver {
    /**
     * Set once by getInstance and never cleared, so the registration made in the constructor lasts
     * for the life of the process.
     */
    private static BaseBleReceiver instance;
    /**
     * Receives every callback. Only onScanResult, noCallback, onPreConnect, onDataArrived and the
     * sdk type 1 parse branch check it for null; the other forwarding methods call it directly.
     */
    private IDataReceiveHandler mIDataReceiveHandler;
    /**
     * Not set by the constructor. It holds the Context of the latest broadcast and is null until
     * the first one arrives. onCharacteristicWriteData, readSdkType and the three connect-mode
     * runnables read it when they run.
     */
    protected Context context;

    /**
     * Registers with LocalBroadcastManager using BleService's filter, so only actions in that
     * filter reach onReceive. Registration happens once, because only getInstance builds an
     * instance, and only while none exists.
     */
    private BaseBleReceiver(Context context, IDataReceiveHandler mIDataReceiveHandler) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, BleService.getIntentFilter());
        this.mIDataReceiveHandler = mIDataReceiveHandler;
    }

    /**
     * Builds the receiver lazily on the first call. Later calls return the same object and ignore
     * their arguments, so the first caller's handler gets all events.
     */
    protected static BaseBleReceiver getInstance(Context context, IDataReceiveHandler mIDataReceiveHandler) {
        if (instance == null) {
            instance = new BaseBleReceiver(context, mIDataReceiveHandler);
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Saved before anything else so that branches and runnables which run later use this
            // broadcast's Context.
            this.context = context;
            final String action = intent.getAction();
            // Actions are tested in order and only the first equal string runs its branch.
            if ("com.melsavia.sdk.ble.start_connect".equals(action)) {
                onPreConnect();
            } else if ("com.melsavia.sdk.ble.BLE_NO_CALLBACK".equals(action)) {
                noCallback();
            } else if ("com.melsavia.sdk.ble.gatt_connected".equals(action)) {
                connectStatue(true);
            } else if ("com.melsavia.sdk.ble.gatt_disconnected".equals(action)) {
                connectStatue(false);
            } else if ("com.melsavia.sdk.ble.characteristic_notification".equals(action)) {
                // The CONNECTED extra defaults to false. Only true starts
                // onCharacteristicWriteData, which begins the handshake for sdk type 3 or reports
                // init for the other types. The characteristic UUID is passed on in both cases.
                boolean isOk = intent.getBooleanExtra("CONNECTED", false);
                if (isOk) {
                    onCharacteristicWriteData();
                }
                String chaUUID = intent.getStringExtra("CHARACTER_UUID");
                onDiscoverCharacter(chaUUID);
            } else if ("com.melsavia.sdk.ble.device_found".equals(action)) {
                // Extras are read from the Bundle. If RSSI is absent, Bundle.getInt returns 0.
                Bundle bundle = intent.getExtras();
                BluetoothDevice device = bundle.getParcelable("DEVICE");
                byte[] scanRecord = bundle.getByteArray("SCAN_RECORD");
                int rssi = bundle.getInt("RSSI");

                if (device != null) {
                    String devName = device.getName();
                    // A device with no advertised name gets one from the scan record. A null
                    // record becomes an empty array, so Util.isDevNameNULl never receives null.
                    if (TextUtils.isEmpty(devName)) {
                        devName = Util.isDevNameNULl(scanRecord == null ? new byte[0] : scanRecord);
                    }

                    onScanResult(new WristBand(devName, device.getAddress(), rssi));
                }
            } else if ("com.melsavia.sdk.ble.characteristic_changed".equals(action)) {
                // A heart-rate string wins over raw bytes. It is sent as sdk type 3 with data type
                // 1055, whatever sdk type is configured.
                String heart_rate = intent.getStringExtra("EXTRA_HEART");
                byte[] values = intent.getByteArrayExtra("VALUE");
                if (!TextUtils.isEmpty(heart_rate)) {
                    KLog.d("R1 Heart " + heart_rate);
                    onDataArrived(3, 1055, heart_rate);
                } else if (values == null) {
                    KLog.e(" data  is null ");
                } else {
                    // The address is passed on for every non-null payload, before parsing, so the
                    // handler hears about the change even if decoding later throws.
                    String address = intent.getStringExtra("ADDRESS");
                    onCharacteristicChange(address);

                    // The sdk type is read again for each message, so switching it in BleFactory
                    // takes effect on the next notification.
                    if (BleFactory.readSdkType(context) == 1) {

                        String json = "";
                        // A frame needs more than 3 bytes, and byte 2 holds the data type code.
                        // For example, a frame whose byte 2 is 8 becomes a StoredDataInfoTotal.
                        if (values == null || values.length > 3) {
                            // Byte 2 is read as a signed byte, so codes 0x80 and above become
                            // negative ints and match no case label here.
                            int type = values[2];
                            // Fallback payload. A type code that matches no case is still sent, as
                            // ByteUtil.bytesToString1 text.
                            json = ByteUtil.bytesToString1(values);

                            switch (type) {
                                case 8:
                                    // Each case follows the same pattern: build a new model, parse
                                    // it with sdk type 1, and serialise it with JsonTool.
                                    StoredDataInfoTotal total = new StoredDataInfoTotal();
                                    total.parseData(1, values);
                                    json = JsonTool.toJson(total);
                                    break;
                                case 28:
                                    SportGoal sportGoal = new SportGoal();
                                    sportGoal.parseData(1, values);
                                    json = JsonTool.toJson(sportGoal);
                                    break;
                                case 26:
                                    SportType sportType = new SportType();
                                    sportType.parseData(1, values);
                                    json = JsonTool.toJson(sportType);
                                    break;
                                case 6:
                                    QuietModeInfo quietModeInfo = new QuietModeInfo();
                                    quietModeInfo.parseData(1, values);
                                    json = JsonTool.toJson(quietModeInfo);
                                    break;
                                case 23:
                                    SedentaryInfo sedentaryInfo = new SedentaryInfo();
                                    sedentaryInfo.parseData(1, values);
                                    json = JsonTool.toJson(sedentaryInfo);
                                    break;
                                case 33:
                                    IWUserInfo userInfo = new IWUserInfo();
                                    userInfo.parseData(1, values);
                                    json = JsonTool.toJson(userInfo);
                                    break;
                                case 25:
                                    IWDevSetting devSetting = new IWDevSetting();
                                    devSetting.parseData(1, values);
                                    json = JsonTool.toJson(devSetting);
                                    break;
                                case 1:
                                    Power power = new Power();
                                    power.parseData(1, values);
                                    json = JsonTool.toJson(power);
                                    break;
                                case 0:
                                    FMdeviceInfo deviceInfo = new FMdeviceInfo();
                                    deviceInfo.parseData(1, values);
                                    json = JsonTool.toJson(deviceInfo);
                                    break;
                                case 17:
                                    DeviceTime time = new DeviceTime();
                                    time.parseData(1, values);
                                    json = JsonTool.toJson(time);
                                    break;
                                case 19:
                                    IWBleParams params = new IWBleParams();
                                    params.parseData(1, values);
                                    json = JsonTool.toJson(params);
                                    break;
                                case 64:
                                    KeyModel keyModel = new KeyModel();
                                    keyModel.parseData(1, values);
                                    json = JsonTool.toJson(keyModel);
                                    break;
                                case 36:
                                    IWHeartWarning heartWarning = new IWHeartWarning();
                                    heartWarning.parseData(1, values);
                                    json = JsonTool.toJson(heartWarning);
                                    break;
                                case 41: // melsavia 头部 data41
                                    json = MelsaviaTotalsportParse.parse(values);
                                    break;
                                case 40: //melsavia 详细数据 data40
                                    // Byte 9 picks the parser: 0 goes to sleep, 0xff to the base
                                    // record, anything else to detail sport. The cast is needed
                                    // because values[9] is signed. Comparing it with the int 255
                                    // would never match, since 0xff reads back as -1.
                                    if (values[9] == 0) {
                                        json = MelsaviaSleepParse.parse(values);
                                    } else if (values[9] == (byte) 0xff) {
                                        json = Melsavia28Base.parseBase(values);
                                    } else {
                                        json = MelsaviaDetailSportParse.parse(values);
                                    }
                                    break;
                                case 83: //melsavia hearthoure
                                    json = MelsaviaHeartHandler.parseHour(values);
                                    break;
                                case 81: //melsavia heart detail
                                    json = MelsaviaHeartHandler.parseDetail(values);
                                    break;
                                case 30:

                                    json = MelsaviaAlarmClockScheduleHandler.parseSchedule(values);
                                    break;
                                case 29:

                                    json = MelsaviaAlarmClockScheduleHandler.parseSetScheduleResponse(values);
                                    break;
                                case 21:

                                    json = MelsaviaAlarmClockScheduleHandler.parseAlarmClock(values);
                                    break;
                            }
                            // Logs the final JSON whichever case produced it.
                            KLog.e("result " + json);
                            // Unlike the type 2, 3 and 4 paths, this path calls the handler
                            // directly. An empty JSON string is therefore still delivered.
                            if (mIDataReceiveHandler != null) {
                                mIDataReceiveHandler.onDataArrived(1, type, json);
                            }
                        }else{
                            // Frames of 3 bytes or fewer are only logged and nothing is forwarded.
                            KLog.e(" data error  length is lower " +  ByteUtil.bytesToString1(values));
                        }
                    }
                    else if (BleFactory.readSdkType(context) == 3) {
                        // Sdk type 3 keys on byte 0, the command, rather than byte 2.
                        String json = "";
                        // Returning here ends onReceive for this broadcast, so short frames
                        // produce no callback at all.
                        if(values == null || values.length <= 3){
                            KLog.e(" data error  length is lower " +  ByteUtil.bytesToString1(values));
                            return;
                        }
                        byte cmdType = values[0];
                        // The reported data type defaults to the signed command byte, for example
                        // 0x86 gives -122. Branches below replace it with 89–93 or 1.
                        int type = cmdType;
                        if((byte)0x88 == cmdType){
                            // DataDate is a singleton that collects frames across broadcasts. Only
                            // the frame whose byte 2 is 0x83 serialises the collected
                            // SevenDayStore. Earlier frames leave json empty, so nothing is sent
                            // for them.
                            DataDate date = DataDate.getInstance();
                            date.setData(values, values[2]);
                            if (values[2] == (byte) 0x83) {
                                SevenDayStore dataDateObject = date.getDataDateObject();
                                json = JsonTool.toJson(dataDateObject);
                            }
                        }else  if((byte)0x89 == cmdType){

                            // The low nibble of byte 1 picks the record kind. For example, byte 1
                            // = 0x13 gives 3, the sleep path.
                            int utcType = values[1] & 0x0F;
                            // Tested before the nibble, so a frame with bytes 2–3 equal to 0x81
                            // 0x10 always takes this path. It copies bytes 4..19 into a 16-byte
                            // buffer. A frame shorter than 20 bytes throws, and the outer catch
                            // swallows it.
                            if(values[2] == (byte)0x81 && values[3] == 0x10){

                                type = 89;
                                byte[] arr = new byte[16];
                                for (int i = 4;i< 20;i++){
                                    arr[i - 4] = values[i];
                                }
                                bh_totalinfo sinfo = bh_totalinfo.GetInstanceFromBytes(arr);
                                json = JsonTool.toJson(sinfo);

                            }else if(utcType == 0x01){
                                // Walk frames collect in ZgDetailWalkParse's static list. The
                                // frame with byte 2 = 0xDB is added last and then the whole list
                                // is parsed. Every other frame is only stored, so json stays empty
                                // and nothing is sent.
                                type = 90;
                                if(values[2] == (byte)0xDB){
                                    ZgDetailWalkParse.addList(values);
                                    json = ZgDetailWalkParse.parse();
                                }else{
                                    ZgDetailWalkParse.addList(values);
                                }
                            }else if(utcType == 0x03){
                                // Sleep follows the same add-then-parse pattern through the
                                // ZgSleepParse singleton, with 0x90 in byte 2 as the final frame.
                                type = 92;
                                if(values[2] == (byte)0x90){
                                    ZgSleepParse.getInstance().addList(values);
                                    json = ZgSleepParse.getInstance().parse();
                                }else{
                                    ZgSleepParse.getInstance().addList(values);
                                }
                            }else if(utcType == 4){
                                // For detail sport the parser's isOver decides from byte 2 whether
                                // this frame completes the record. Frames that don't complete it
                                // are only stored.
                                type = 93;
                                if(ZgDetailSportParse.getInstance().isOver(values[2])){
                                    ZgDetailSportParse.getInstance().addList(values);
                                    json = ZgDetailSportParse.getInstance().parse();
                                }else{
                                    ZgDetailSportParse.getInstance().addList(values);
                                }
                            }else if(utcType == 2){
                                // Heart frames are parsed one at a time, with no collecting across
                                // broadcasts.
                                type = 91;
                                json = ZGHeartHandler.parseBaseHeart(values);
                            }
                        }else  if((byte)0x84 == cmdType){
                            // A reply with bytes 2–3 equal to 0x81 0x02 is only logged. The alarm
                            // list is parsed only when byte 1 is 0. Any other frame leaves json
                            // empty.
                            if(values[2] == (byte)0x81 && values[3] == 0x02){
                                KLog.e("alarm clock  return 0x02  incorrect order ");
                            }else if(values[1] == 0x00){
                                json = ZGAlarmClockScheduleHandler.parseAlarmClock(values);
                            }

                        }else if((byte)0x82 == cmdType){
                            // initDataInfo reads the result code first, and the body is parsed
                            // only when that code is 0. The payload comes from toString, not
                            // JsonTool.
                            ZG_TimeAndWeather andWeather = new ZG_TimeAndWeather();
                            andWeather.initDataInfo(3, values);
                            if(andWeather.getResult_code() == 0){
                                andWeather.parseData(3,values);
                            }
                            json = andWeather.toString();
                        }else if((byte)0x86 == cmdType){
                            // Same result-code gate as above, but serialised with JsonTool.
                            ZGHardwareInfo info = new ZGHardwareInfo();
                            info.initDataInfo(3,values);
                            if(info.getResult_code() == 0){
                                info.parseData(3,values);
                            }
                            json = JsonTool.toJson(info);
                        }else if((byte)0x87 == cmdType){
                            // Only the result header is decoded for this command.
                            Result m = new Result();
                            m.initDataInfo(3,values);
                            json = JsonTool.toJson(m);
                            KLog.e("87 "+json);
                        }else if((byte)0x83 == cmdType){
                            // Same result-code gate. The speed model is sent as its toString text.
                            BleSpeed model = new BleSpeed();
                            model.initDataInfo(3,values);
                            if(model.getResult_code() == 0){
                                model.parseData(3,values);
                            }
                            json = model.toString();
                        }else if((byte)0x01 == cmdType){
                            // When more than one write is waiting, the queue is emptied before the
                            // worker is woken, so only writes queued from now on go out.
                            if(BackgroundThreadManager.getInstance().getQueueSize() > 1) {
                                BackgroundThreadManager.getInstance().clearQueue();
                            }
                            BackgroundThreadManager.getInstance().wakeUp();
                            // Cancels any pending posts of the three connect-mode runnables so
                            // they don't queue another setConnectMode after this frame.
                            mHandler.removeCallbacks(cmd_runnable);
                            mHandler.removeCallbacks(cmd_runnable1);
                            mHandler.removeCallbacks(cmd_runnable2);

                            // When byte 4 is 0, a connect-mode query is queued, throttled by
                            // pre01time to one every 5000 ms. For example, frames at t=0, 3000 and
                            // 6000 ms send the query at 0 and 6000 only.
                            if((byte) 0x00 == values[4]){
                                long time = System.currentTimeMillis();
                                if(time - pre01time > 5000){
                                    pre01time = time;
                                    KLog.e("------- "+ByteUtil.bytesToString1(values));
                                    byte[] value = ZGSendBluetoothCmdImpl.getInstance().queryConnectMode();
                                    BackgroundThreadManager.getInstance().addWriteData(context, value);
                                }
                            }
                        }else if((byte)0x81 == cmdType){
                            // Byte 5 carries the mode the band reports. Unknown values stay
                            // NotSupport.
                            ZGConnectionMode mode = ZGConnectionMode.NotSupport;
                            boolean isInit = false;
                            switch (values[5]) {
                                case 0x01: {
                                    mode = ZGConnectionMode.Direct;
                                    break;
                                }
                                case 0x02: {
                                    mode = ZGConnectionMode.iOS;
                                    break;
                                }
                                case 0x03: {
                                    mode = ZGConnectionMode.Android;
                                    // Mode 0x03 ends the handshake: firmware information is
                                    // requested, the handler is told the link is ready, and no
                                    // further setConnectMode is queued.
                                    byte[] value = ZGSendBluetoothCmdImpl.getInstance().getFirmwareInformation();
                                    BackgroundThreadManager.getInstance().addWriteData(context, value);
                                    mIDataReceiveHandler.onBluetoothInit();
                                    isInit = true;
                                    break;
                                }
                                default: {
                                    mode = ZGConnectionMode.NotSupport;
                                    break;
                                }
                            }
                            // Every 0x81 reply that does not report mode 0x03 queues another
                            // setConnectMode write as a BleWriteDataTask.
                            if(!isInit){
                                byte[] value = ZGSendBluetoothCmdImpl.getInstance().setConnectMode();
                                BleWriteDataTask task = new BleWriteDataTask(context,value);
                                BackgroundThreadManager.getInstance().addTask(task);
                            }
                            // The handler receives the serialised enum value.
                            json = JsonTool.toJson(mode);
                        }else if((byte)0x8A == cmdType){
                            // The result header is sent as its toString text.
                            Result m = new Result();
                            m.initDataInfo(3,values);
                            json = m.toString();
                        }else if((byte)0x06 == cmdType){
                            Result m = new Result();
                            m.initDataInfo(3,values);
                            json = m.toString();
                        }else if((byte)0x8B == cmdType){
                            // The types are read only when byte 3 is 4 and the frame has at least
                            // 8 bytes. Each copyOfRange(values, i + 4, 5 + i) is a one-byte slice,
                            // so i=0 reads byte 4 and i=3 reads byte 7.
                            KLog.e(ByteUtil.bytesToHex(values));
                            if(values[3] == 0x04 && values.length >= 8){
                                SportType m = new SportType();
                                m.setMaxSuport(values[3]);
                                int[] obj = new int[values[3]];
                                for (int i = 0;i< obj.length;i++){
                                    obj[i] = ByteUtil.bytesToInt(Arrays.copyOfRange(values, i + 4, 5 + i));
                                }
                                m.setTypes(obj);
                                json = JsonTool.toJson(m);
                            }
                        }else if((byte)0x8C == cmdType){
                            // The battery, reported as data type 1 like the other bands' battery.
                            type = 1;
                            Power power = new Power();
                            power.parseData(3, values);
                            json = JsonTool.toJson(power);
                        }
                        // Runs after the chain above. Any command with the top bit clear, such as
                        // 0x01 or 0x06, has its json replaced by the Result text, so these frames
                        // are always sent with their signed command byte as type.
                        if((cmdType & 0x80)  == 0){
                            KLog.d("dataType & 0x80");

                            Result m = new Result();
                            m.initDataInfo(3,values);
                            json = m.toString();
                        }

                        // The settings reply arrives in three frames keyed by byte 2: 0x01, 0x02
                        // and 0x83. Each fills the DeviceSetting singleton. Only 0x83 saves the
                        // assembled settings through BleFactory and sends them. A throw while
                        // filling is caught here, so the rest of onReceive still runs.
                        switch (cmdType){
                            case (byte)0x85: //0x85
                                try {
                                    DeviceSetting setting = DeviceSetting.getInstance();
                                    if(values[2] == (byte)0x01){
                                        setting.init_01_data(values);
                                    }
                                    else if(values[2] == (byte)0x02){
                                        setting.init_82_data(values);
                                    }else if(values[2] == (byte)0x83){
                                        setting.init_83_data(values);
                                        BleFactory.saveFirmwareInformation(context,
                                                JsonTool.toJson(setting));
                                        json = JsonTool.toJson(setting);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }

                        // Empty JSON means a partial multi-frame record or an unhandled command,
                        // and nothing is sent.
                        if(!TextUtils.isEmpty(json)) {
                            onDataArrived(3,type, json);
                        }

                    }
                    else if (BleFactory.readSdkType(context) == 2) {
                        String json = "";
                        // Same frame layout and type codes as sdk type 1, but models parse with
                        // sdk type 2 and sending goes through onDataArrived.
                        if (values == null || values.length > 3) {
                            int type = values[2];
                            json = ByteUtil.bytesToString1(values);

                            switch (type) {
                                case 28:
                                    SportGoal sportGoal = new SportGoal();
                                    sportGoal.parseData(2, values);
                                    json = JsonTool.toJson(sportGoal);
                                    break;
                                case 26:
                                    SportType sportType = new SportType();
                                    sportType.parseData(2, values);
                                    json = JsonTool.toJson(sportType);
                                    break;
                                case 6:
                                    QuietModeInfo quietModeInfo = new QuietModeInfo();
                                    quietModeInfo.parseData(2, values);
                                    json = JsonTool.toJson(quietModeInfo);
                                    break;
                                case 23:
                                    SedentaryInfo sedentaryInfo = new SedentaryInfo();
                                    sedentaryInfo.parseData(2, values);
                                    json = JsonTool.toJson(sedentaryInfo);
                                    break;
                                case 33:
                                    IWUserInfo userInfo = new IWUserInfo();
                                    userInfo.parseData(2, values);
                                    json = JsonTool.toJson(userInfo);
                                    break;
                                case 25:
                                    IWDevSetting devSetting = new IWDevSetting();
                                    devSetting.parseData(2, values);
                                    json = JsonTool.toJson(devSetting);
                                    break;
                                case 1:
                                    Power power = new Power();
                                    power.parseData(2, values);
                                    json = JsonTool.toJson(power);
                                    break;
                                case 0:
                                    FMdeviceInfo deviceInfo = new FMdeviceInfo();
                                    deviceInfo.parseData(2, values);
                                    json = JsonTool.toJson(deviceInfo);
                                    break;
                                case 17:
                                    DeviceTime time = new DeviceTime();
                                    time.parseData(2, values);
                                    json = JsonTool.toJson(time);
                                    break;
                                case 19:
                                    IWBleParams params = new IWBleParams();
                                    params.parseData(2, values);
                                    json = JsonTool.toJson(params);
                                    break;
                                case 64:
                                    KeyModel keyModel = new KeyModel();
                                    keyModel.parseData(2, values);
                                    json = JsonTool.toJson(keyModel);
                                    break;
                                case 36:
                                    IWHeartWarning heartWarning = new IWHeartWarning();
                                    heartWarning.parseData(2, values);
                                    json = JsonTool.toJson(heartWarning);
                                    break;

                                case 30:
                                    json = MelsaviaAlarmClockScheduleHandler.parseSchedule(values);
                                    break;
                                case 29:
                                    json = MelsaviaAlarmClockScheduleHandler.parseSetScheduleResponse(values);
                                    break;
                                case 21:
                                    json = MelsaviaAlarmClockScheduleHandler.parseAlarmClock(values);
                                    break;

                                case 96:
                                    HealthDailyData healthDailyData = new HealthDailyData();
                                    healthDailyData.parseData(2, values);
                                    json = JsonTool.toJson(healthDailyData);
                                    break;
                                case 97: {
                                    // byte 4: 0 = index table, 1 = data
                                    int dataType = ByteUtil.bytesToInt(Arrays.copyOfRange(values, 4, 5));
                                    // If byte 4 is neither 0 nor 1, json keeps the raw
                                    // bytesToString1 text and that text is sent.
                                    if (dataType == 0) {
                                        IndexTable indexTable = new IndexTable();
                                        indexTable.parseData(2, values);
                                        json = JsonTool.toJson(indexTable);
                                    } else if (dataType == 1) {
                                        HealthMinData minData = new HealthMinData();
                                        minData.parseData(2, values);
                                        json = JsonTool.toJson(minData);
                                    }

                                    break;
                                }
                                case 98: {
                                    // Same split on byte 4 as case 97: 0 is an index table, 1 is
                                    // GNSS minute data.
                                    int data = ByteUtil.bytesToInt(Arrays.copyOfRange(values, 4, 5));
                                    if (data == 0) {
                                        IndexTable indexTable = new IndexTable();
                                        indexTable.parseData(2, values);
                                        json = JsonTool.toJson(indexTable);
                                    } else if (data == 1) {
                                        GnssMinData gnssMinData = new GnssMinData();
                                        gnssMinData.parseData(2, values);
                                        json = JsonTool.toJson(gnssMinData);
                                    }

                                    break;
                                }

                                case 100: {
                                    // Same split on byte 4: 0 is an index table, 1 is ECG data.
                                    int e = ByteUtil.bytesToInt(Arrays.copyOfRange(values, 4, 5));
                                    if (e == 0) {
                                        IndexTable indexTable = new IndexTable();
                                        indexTable.parseData(2, values);
                                        json = JsonTool.toJson(indexTable);
                                    } else if (e == 1) {
                                        ECG_Data ecg_data = new ECG_Data();
                                        ecg_data.parseData(2, values);
                                        json = JsonTool.toJson(ecg_data);
                                    }

                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(json)) {
                                onDataArrived(2, type, json);
                            }
                        } else {
                            // Short frames are logged and nothing is forwarded.
                            KLog.e(" data error  length is lower " + ByteUtil.bytesToString1(values));
                        }
                    }else if(BleFactory.readSdkType(context) == 4){
                        // Sdk type 4 does its own length check and dispatch in parseS2Data.
                        parseS2Data(values);
                    }
                }
            } else if ("com.melsavia.sdk.ble.BLE_NO_CALLBACK".equals(action)) {
                connectStatue(false);
            } else if ("com.melsavia.sdk.ble.service_discovered".equals(action)){
                String serUUID = intent.getStringExtra("SERVICE_UUID");
                // Forwards the discovered service UUID as delivered in the extra.
                onDiscoverService(serUUID);
            } else if ("com.melsavia.sdk.ble.characteristic_notification".equals(action)) {
                String chaUUID = intent.getStringExtra("CHARACTER_UUID");
                onDiscoverCharacter(chaUUID);
            } else if("com.melsavia.sdk.ble.characteristic_write".equals(action)){
                // The written bytes are forwarded as-is; if the DATA extra is missing this is
                // null.
                byte[] datas = intent.getByteArrayExtra("DATA");
                onCommonSend(datas);
            }else if("com.melsavia.sdk.ble.BLE_CONNECT_ERROR_257".equals(action)){
                // Reported as a Bluetooth error with no extra data.
                onBluetoothError();
            }else if("com.melsavia.sdk.ble.characteristic_changed".equals(action)){
                // Forwards the address only.
                String address = intent.getStringExtra("ADDRESS");
                onCharacteristicChange(address);
            }
        }
        catch (Exception e){
            // Any exception from parsing or forwarding is printed and this broadcast is dropped.
            // The receiver stays registered for later broadcasts.
            e.printStackTrace();
        }
    }

    /**
     * Decoder for sdk type 4, keyed on byte 2 like types 1 and 2. Because json starts as null
     * rather than the raw text, unknown type codes forward nothing. Codes 36 and 37 both decode to
     * S2WeightDetail but keep their own type number when sent.
     */
    private void parseS2Data(byte[] values) {
        String json = null;
        if (values == null || values.length <= 3) {
            KLog.e(" data error  length is lower " + ByteUtil.bytesToString1(values));
            return;
        }
        int type = values[2];
        switch (type) {
            case 1:
                Power power = new Power();
                power.parseData(4, values);
                json = JsonTool.toJson(power);
                break;
            case 0:
                FMdeviceInfo deviceInfo = new FMdeviceInfo();
                deviceInfo.parseData(4, values);
                json = JsonTool.toJson(deviceInfo);
                break;

            case 36:
                S2WeightDetail detail1 = new S2WeightDetail();
                detail1.parseData(values);
                json = JsonTool.toJson(detail1);
                break;
            case 37:
                S2WeightDetail detail2 = new S2WeightDetail();
                detail2.parseData(values);
                json = JsonTool.toJson(detail2);
                break;

            case 25:
                S2DevSetting setting01 = new S2DevSetting();
                setting01.parseData(values);
                json = JsonTool.toJson(setting01);
                break;

            case 35:
                S2WeightStatistics weight = new S2WeightStatistics();
                weight.parseData(values);
                json = JsonTool.toJson(weight);
                break;
        }
        if (!TextUtils.isEmpty(json)) {
            onDataArrived(4, type, json);
        }


    }

    /**
     * Null-checked pass-through of a scan result.
     */
    protected void onScanResult(WristBand dev){
        if(mIDataReceiveHandler != null){
            mIDataReceiveHandler.onScanResult(dev);
        }
    }
    /**
     * For sdk type 3 this starts the handshake by queuing setConnectMode through addWriteData.
     * onBluetoothInit comes later, from the 0x81 branch, once the band reports mode 0x03. Every
     * other sdk type is told it is ready at once.
     */
    protected void onCharacteristicWriteData(){
        if(BleFactory.readSdkType(context) == 3){
            KLog.i("getQueueSize()"+BackgroundThreadManager.getInstance().getQueueSize());
            byte value[] = ZGSendBluetoothCmdImpl.getInstance().setConnectMode();
            BackgroundThreadManager.getInstance().addWriteData(context,value);
        }else {
            mIDataReceiveHandler.onBluetoothInit();
        }
    }
    /**
     * Passes the connect state straight to the handler.
     */
    protected void connectStatue(boolean statue){
        mIDataReceiveHandler.connectStatue(statue);
    }

    /**
     * Forwards the bytes just written to the characteristic.
     */
    protected void onCommonSend(byte[] data) {
        mIDataReceiveHandler.onCommonSend(data);
    }

    /**
     * Forwards the discovered service UUID.
     */
    protected void onDiscoverService(String uuid){
        mIDataReceiveHandler.onDiscoverService(uuid);

    }
    /**
     * Forwards the characteristic UUID.
     */
    protected void onDiscoverCharacter(String uuid){
        mIDataReceiveHandler.onDiscoverCharacter(uuid);
    }
    /**
     * Forwards the address of the device whose characteristic changed.
     */
    protected void onCharacteristicChange(String address){
        mIDataReceiveHandler.onCharacteristicChange(address);
    }
    /**
     * Forwards the connect-error event.
     */
    protected void onBluetoothError(){
        mIDataReceiveHandler.onBluetoothError();
    }

    /**
     * Pass-through that does nothing while no handler is set.
     */
    protected void noCallback(){
            if(mIDataReceiveHandler != null) {
                mIDataReceiveHandler.noCallback();
            }
    }
    /**
     * Pass-through that does nothing while no handler is set.
     */
    protected void onPreConnect(){
            if(mIDataReceiveHandler != null) {
                mIDataReceiveHandler.onPreConnect();
            }
    }
    /**
     * Common exit for decoded data from the heart-rate path and sdk types 2, 3 and 4. With no
     * handler the data is logged and dropped.
     */
    protected void onDataArrived(int bleSdkType,int dataType, String jsonData){
         if(mIDataReceiveHandler == null){
             KLog.e("mIDataReceiveHandler is null");
         }else{
             mIDataReceiveHandler.onDataArrived(bleSdkType,dataType,jsonData);
         }
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread. It is public, so other
     * code can post the connect-mode runnables that the 0x01 branch cancels.
     */
    public  Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Wakes the write worker and queues a setConnectMode task. It reads the context field when it
     * runs, not when it is posted.
     */
    private Runnable cmd_runnable = new Runnable() {
        @Override
        public void run() {
            BackgroundThreadManager.getInstance().wakeUp();
            byte value[] = ZGSendBluetoothCmdImpl.getInstance().setConnectMode();
            BleWriteDataTask task = new BleWriteDataTask(context,value);
            BackgroundThreadManager.getInstance().addTask(task);

        }
    };
    /**
     * Same actions as cmd_runnable; as a separate object it can be posted and removed on its own.
     */
    private Runnable cmd_runnable1 = new Runnable() {
        @Override
        public void run() {
            BackgroundThreadManager.getInstance().wakeUp();
            byte value[] = ZGSendBluetoothCmdImpl.getInstance().setConnectMode();
            BleWriteDataTask task = new BleWriteDataTask(context,value);
            BackgroundThreadManager.getInstance().addTask(task);
        }
    };
    /**
     * Same actions again; the 0x01 branch removes all three runnables together.
     */
    private Runnable cmd_runnable2 = new Runnable() {
        @Override
        public void run() {
            BackgroundThreadManager.getInstance().wakeUp();
            byte value[] = ZGSendBluetoothCmdImpl.getInstance().setConnectMode();
            BleWriteDataTask task = new BleWriteDataTask(context,value);
            BackgroundThreadManager.getInstance().addTask(task);
        }
    };
    /**
     * Starts at 0, so the first qualifying 0x01 frame always passes the 5000 ms check, because
     * currentTimeMillis is far larger.
     */
    private long pre01time;
}
