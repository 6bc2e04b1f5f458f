/*
 * Reads a contactless card over ISO-DEP and keeps its results in public static fields, so every
 * caller and thread shares one reader state. An Activity calls setupForegroundDispatch once and
 * then enableNfcDispatch and disableNfcDispatch. Each tag Intent it receives goes to
 * readCardSerial, readBalance or readRecords, and each of these opens and closes its own
 * connection. Top-up needs two calls in order: loadCardInfo leaves the static isoDep connected
 * after its 8050 command, and authorize sends 8052 on that same connection and then closes it.
 * Failures show up as flags, empty strings or return code 1, not exceptions.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;

import java.util.ArrayList;
import java.util.List;

public class NfcCardReader {

    /**
     * Built by setupForegroundDispatch and passed unchanged to enableForegroundDispatch;
     * nfcAdapter stays null on a device without NFC.
     */
    public static NfcAdapter nfcAdapter;
    public static PendingIntent pendingIntent;
    public static IntentFilter[] intentFilters;
    public static String[][] techLists;

    // 卡号
    public static String cardIdDec;     // 十进制卡号字符串
    /**
     * loadCardInfo gives this field and cardIdDec the same value: the card number reparsed in
     * decimal, so input 00123 becomes 123.
     */
    public static String cardIdText;    // 数字卡号字符串

    public static CardDetail cardDetail;
    public static CardInfo cardInfo;
    /**
     * Connection shared by loadCardInfo and authorize; the read methods use their own local
     * IsoDep.
     */
    public static IsoDep isoDep;
    /**
     * readBalance stores the same decimal balance it returns, padded through HexUtil.padLeft to
     * width 8; e.g. 000003E8 becomes 1000 before padding.
     */
    public static String cardNumber;         // 不够八位补零的余额（十进制）
    public static String authCode;          //认证码

    public static Intent lastIntent;

    /**
     * Keeps its previous value when readCardSerial fails, because that method returns this field
     * even on error.
     */
    public static String cardSerial = "";
    public static String balanceHex = "";                      //余额16进制
    /**
     * Refilled by each readRecords call; readRecords returns the records list object itself, so a
     * caller's list changes on the next read.
     */
    public static List<String> apduResponses = new ArrayList<String>();  //APDU RESPONSES
    public static List<TransRecord> records = new ArrayList<TransRecord>();

    // NFC 卡读取结果（成功或者失败）
    public static boolean readSuccess = false;


    // 读卡号
    public static String readCardSerial(final Intent intent) {
        // IsoDep.get returns null for a tag without ISO-DEP; connect() then throws inside the try,
        // readSuccess becomes false and the old cardSerial is returned.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        IsoDep isoDep = IsoDep.get(tag);
        try {
            isoDep.connect();
            String result = "";
            byte[] response;

            // step 1 选择主目录 00 A4 00 00 02 3F00
            byte[] selectMF = HexUtil.hexToBytes("00A40000023F00");
            response = isoDep.transceive(selectMF);
            result = HexUtil.bytesToHex(response);

            // step 2 B085 应用信息    00B0850000
            byte[] getApplicationInfo = HexUtil.hexToBytes("00B0850000");
            response = isoDep.transceive(getApplicationInfo);
            result = HexUtil.bytesToHex(response);
            // The new object replaces cardInfo before parsing, so a failure partway through leaves
            // a partly filled CardInfo in place.
            cardInfo = new CardInfo();
            // Offsets count hex characters, two per byte (0-4 is bytes 0-1). A response shorter
            // than 60 characters throws an index exception and lands in the catch.
            cardInfo.setIssuerCode(result.substring(0, 4));                      //发卡方代码
            cardInfo.setCardSerial(result.substring(4, 8));                      //卡内流水号
            cardInfo.setCardType(result.substring(8, 12));                       //应用类型
            cardInfo.setChipVersion(result.substring(14, 16));                   //芯片版本号
            // Bytes 12-15 are read with Long.parseLong, so all 32 bits count as unsigned before
            // being printed in decimal; cardSerial below is built the same way and equals this
            // second half.
            cardInfo.setStatusCode(result.substring(16, 24) + HexUtil.padLeft(String.valueOf(Long.parseLong(result.substring(24, 32), 16)), 8));  //应用状态码
            cardInfo.setIssueDate(result.substring(32, 34));                     //启用日期
            cardInfo.setExpiryDate(result.substring(34, 36));                    //应用截止日期
            cardInfo.setBalanceLimit(result.substring(36, 44));                  //非接余额
            cardInfo.setBalance(result.substring(44, 56));                       //余额信息
            cardInfo.setDepositCode(result.substring(56, 60));                   //押金代码
            cardSerial = HexUtil.padLeft(String.valueOf(Long.parseLong(result.substring(24, 32), 16)), 8);

            // Closed and reopened, so the 3F01 select starts on a fresh connection to the same
            // tag; this response needs at least 100 hex characters.
            if (isoDep.isConnected()) {
                isoDep.close();
            }

            // step 3 重新连接并选择 00A40000023F01
            isoDep.connect();
            byte[] selectCMD = HexUtil.hexToBytes("00A40000023F01");
            response = isoDep.transceive(selectCMD);
            result = HexUtil.bytesToHex(response);
            cardInfo.setDeviceId(result.substring(92, 100));              //缩位用户ID
            cardInfo.setSequenceNo(result.substring(84, 92));             //交易流水号
            cardInfo.setCardUid(result.substring(60, 62));                //卡内码

            // Set only after every slice has parsed, so true means cardInfo is fully filled.
            readSuccess = true;
            if (isoDep.isConnected()) {
                isoDep.close();
            }

        } catch (Exception e) {
            readSuccess = false;
            e.printStackTrace();
            closeQuietly(isoDep);
        }
        return cardSerial;
    }

    // 读卡余额
    public static String readBalance(final Intent intent) {
        IsoDep isoDep = IsoDep.get((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
        String result = "";
        // 连接非接触
        try {
            isoDep.connect();
            byte[] response;
            // step 1 选择 00 A4 00 00 02 3F01
            byte[] selectMF = HexUtil.hexToBytes("00A40000023F01");
            response = isoDep.transceive(selectMF);
            result = HexUtil.bytesToHex(response);

            // step 2 - 校验密码  00 20 00 00 02 1234
            byte[] vertifyPin = HexUtil.hexToBytes("00200000021234");
            // This response is not inspected, so only the balance step decides whether the read
            // succeeds.
            response = isoDep.transceive(vertifyPin);

            // step 3 - 读余额    805C000204
            byte[] getWalletBalance = HexUtil.hexToBytes("805C000204");
            response = isoDep.transceive(getWalletBalance);
            result = HexUtil.bytesToHex(response);
            // The first four bytes hold the balance; e.g. 000003E8 parses to 1000.
            balanceHex = result.substring(0, 8);
            if (isoDep.isConnected()) {
                isoDep.close();
            }
            // Parsing runs after close. Integer.parseInt rejects 80000000 and above, which sends
            // the call to the catch and returns an empty string.
            cardNumber = HexUtil.padLeft(String.valueOf(Integer.parseInt(balanceHex, 16)), 8);
            result = String.valueOf(Integer.parseInt(balanceHex, 16));
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
            closeQuietly(isoDep);
        }
        return result;
    }

    // 读交易记录
    public static List<TransRecord> readRecords(final Intent intent) {
        IsoDep isoDep = IsoDep.get((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
        try {
            isoDep.connect();
            String response = "";
            String instruction = "";

            // step 1 选择 00A40000023F01
            byte[] selectMF = HexUtil.hexToBytes("00A40000023F01");
            response = HexUtil.bytesToHex(isoDep.transceive(selectMF));

            // step 2 读记录  00B2 记录号(01-0A) C400
            // 首先清空之前的
            apduResponses.clear();
            records.clear();
            // Reads records 1 to 10; e.g. i=3 builds 00B203C400 and i=10 builds 00B20AC400.
            for (int i = 1; i < 11; i++) {
                instruction = "00B2";
                instruction = (i <= 9) ? instruction + "0" + i : instruction + "0A";
                instruction = instruction + "C400";
                byte[] getRecord = HexUtil.hexToBytes(instruction);
                try {
                    // A transceive failure stops the loop but keeps the records already collected,
                    // and these are still parsed below.
                    response = HexUtil.bytesToHex(isoDep.transceive(getRecord));
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // These two exact strings stop the scan without being stored; any other response
                // is kept and parsed.
                if ("6a83".equals(response) || "6a82".equals(response)) {
                    // 当返回 6a83, 6a82 ，跳出循环
                    break;
                }
                apduResponses.add(response);
            }

            // 解析交易记录字符串
            for (int i = 0; i < apduResponses.size(); i++) {
                parseRecord(apduResponses.get(i));
            }

            // 关闭连接
            if (isoDep.isConnected()) {
                isoDep.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(isoDep);
        }
        return records;
    }

    /**
     * 解析交易记录
     */
    public static void parseRecord(String onerecord) {
        // Needs at least 46 hex characters, and anything after them is ignored. A shorter string
        // is logged and adds no record, so records can end up shorter than apduResponses.
        try {
            TransRecord record;
            record = new TransRecord();
            record.setLogId(onerecord.substring(0, 4));       //日志顺序
            record.setTerminalId(onerecord.substring(4, 10)); //终端机号
            record.setTransDate(onerecord.substring(10, 18)); //交易日期
            record.setTransTime(onerecord.substring(18, 20)); //交易时分
            record.setTransType(onerecord.substring(20, 32)); //交易类型
            record.setAmount(onerecord.substring(32, 40));    //交易金额
            record.setBalanceAfter(onerecord.substring(40, 46));   //交易后余额
            records.add(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNfcSupported(Activity activity) {
        // False only when the device has no NFC hardware; an adapter that is switched off still
        // counts.
        if (NfcAdapter.getDefaultAdapter(activity) != null) {
            return true;
        } else return false;
    }

    public static void setupForegroundDispatch(Activity activity) {
        // 获取 nfcAdapter
        NfcCardReader.nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        // 创建待触发的 intent
        Intent intent = new Intent(activity, activity.getClass());
        // SINGLE_TOP makes a tag found while this Activity is on top arrive through onNewIntent
        // instead of starting a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 创建 pendingIntent
        pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);

        // 创建 intentFilters
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        IntentFilter techFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter tagFilter = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        try {
            // The NDEF filter accepts any MIME type; the catch only turns the checked exception
            // into an unchecked one.
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        // For the tech filter, techLists has a single inner array, so a tag must offer NfcA, Ndef
        // and IsoDep all at once to match.
        intentFilters = new IntentFilter[]{
                ndef, techFilter, tagFilter,
        };

        // 创建技术列表
        techLists = new String[][]{new String[]{
                NfcA.class.getName(), Ndef.class.getName(), IsoDep.class.getName()}};
    }

    public static void enableNfcDispatch(Activity activity) {
        // A no-op before setupForegroundDispatch or on a device without NFC, because nfcAdapter is
        // then null.
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, intentFilters, techLists);
        }
    }

    public static void disableNfcDispatch(Activity activity) {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    /**
     * Returns 0 with the static isoDep still connected, ready for authorize; returns 1 on any
     * failure after closing it.
     */
    public static int loadCardInfo(String cardSn, final Intent intent) {
        try {
            // A tag without ISO-DEP yields null here rather than an exception, so that case fails
            // later at connect().
            isoDep = IsoDep.get((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        String response = "";
        try {
            isoDep.connect();
            // step 1 选择 00A40000023F01
            byte[] selectMF = HexUtil.hexToBytes("00A40000023F01");
            response = HexUtil.bytesToHex(isoDep.transceive(selectMF));

            // step 2 - 校验密码  00 20 00 00 02 1234
            byte[] vertifyPin = HexUtil.hexToBytes("00200000021234");
            response = HexUtil.bytesToHex(isoDep.transceive(vertifyPin));

            // 十进制数值转为补足 8 位的 16 进制字符串
            String cardSnHex = HexUtil.padLeft(Integer.toHexString(Integer.parseInt(cardSn)), 8);
            cardIdDec = String.valueOf(Integer.parseInt(cardSn));
            cardIdText = String.valueOf(Integer.parseInt(cardSn));

            // step 3 - 8050 指令
            byte[] infoApdu = HexUtil.hexToBytes("8050" + "00" + "02" + "0B" + "01" + cardSnHex + "73" + "000000" + "00" + "0110");
            String strInfoResponse = HexUtil.bytesToHex(isoDep.transceive(infoApdu));

            cardDetail = new CardDetail();
            // Bytes 0-3 and 4-5 become decimal and the rest stay hex; a first field of 80000000 or
            // more makes parseInt throw and the method return 1.
            cardDetail.setCardId(String.valueOf(Integer.parseInt(strInfoResponse.substring(0, 8), 16)));
            cardDetail.setCardSeq(String.valueOf(Integer.parseInt(strInfoResponse.substring(8, 12), 16)));
            cardDetail.setCardType(strInfoResponse.substring(12, 14));
            cardDetail.setCardVersion(strInfoResponse.substring(14, 16));
            cardDetail.setExpireDate(strInfoResponse.substring(16, 24));
            cardDetail.setCardStatus(strInfoResponse.substring(24, 32));

            return 0;
        } catch (Exception e) {
            closeQuietly(isoDep);
            return 1;
        }
    }

    /**
     * Depends on the isoDep left open by loadCardInfo. Called before it, isoDep is null,
     * transceive throws, and the method returns 1.
     */
    public static int authorize(String mac, String terminal) {
        try {
            byte[] authApdu = HexUtil.hexToBytes("80" + "52" + "00" + "00" + "0B" + terminal + mac + "00");

            String strAuthResponse;
            try {
                strAuthResponse = HexUtil.bytesToHex(isoDep.transceive(authApdu));
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(isoDep);
                return 1;
            }
            // A response under 8 hex characters counts as failure, and the code below closes the
            // connection and returns 1.
            if (strAuthResponse.length() >= 8) {
                authCode = strAuthResponse.substring(0, 8);
                if (isoDep.isConnected()) {
                    isoDep.close();
                }
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(isoDep);
            return 1;
        }
        closeQuietly(isoDep);
        return 1;
    }

    /**
     * Accepts null, as IsoDep.get gives for a tag without ISO-DEP, and swallows close errors so
     * the caller's error path carries on.
     */
    private static void closeQuietly(IsoDep dep) {
        try {
            if (dep != null && dep.isConnected()) {
                dep.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
