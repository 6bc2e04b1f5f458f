package unnamed;

/**
 * Callbacks for connection state, signal strength and received data.
 */
public interface BluetoothListener {

    /***
     * 連接狀態
     *
     * @param isConnected
     */
    void getBluetoothConnectState(boolean isConnected);


    /***
     * 藍芽訊號值
     *
     * @param rssi
     */
    void getBluetoothRSSI(int rssi);

    /***
     * 返回藍芽傳回來的資料
     *
     * @param strMsg
     */
    void getBluetoothData(String strMsg);



}
