package unnamed;

class CrashUploadCallback implements StringTripleListener {

    final CrashHandler2 crashHandler;

    CrashUploadCallback(CrashHandler2 crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void onInfo(String status, String message, String response) {
        // 退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
