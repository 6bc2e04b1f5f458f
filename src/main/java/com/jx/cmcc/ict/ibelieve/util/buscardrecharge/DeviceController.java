/*
 * Talks to a secure element through an SE service object. Most card reads open a session on the
 * first reader and a logical channel, send APDUs, drop the two-byte status word, and parse the
 * rest as BER-TLV. fetchAidList collects AIDs from entries under tag 0x61,
 * fetchSpecifiedStorageSize and fetchTotalStorage read storage figures, and fetchSeid reads tag
 * 0x44. fetchAcctInfo reads account records and filters card data into field 55 bytes using
 * area55Tags. No read touches the card unless iseService reports connected, and every read closes
 * its session in finally, so no session outlives a call.
 */
package com.jx.cmcc.ict.ibelieve.util.buscardrecharge;

import android.content.Context;

import com.chinamobile.bluetoothapi.IChannel;
import com.chinamobile.bluetoothapi.IReader;
import com.chinamobile.bluetoothapi.ISEService;
import com.chinamobile.bluetoothapi.ISession;
import com.chinamobile.bluetoothapi.icapdu.AccountInfo;
import com.chinamobile.bluetoothapi.impl.Const;
import com.chinamobile.bluetoothapi.impl.SeServiceType;
import com.chinamobile.nfc.SEServiceFactory;
import com.newland.me.ConnUtils;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.tlv.TLVMsg;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class DeviceController {
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(DeviceController.class);
    /**
     * Maps the hex form of a requested AID to the hex AID of the channel that
     * fetchSpecifiedStorageSize opens; while this is null, that method opens the channel with the
     * single byte 0x00.
     */
    private Map<String, String> aidHexByKey = null;
    /**
     * Shared by all fetchAidList calls: a connected call clears it and then returns this same
     * list, so a caller holding an earlier result sees it change.
     */
    private List<byte[]> aidList = new ArrayList<>();
    /**
     * Records how fetchAidList laid out a response. FLAG_DIRECT keeps the data whole and reads
     * each AID length from the second byte of a 0x61 value. FLAG_PREFIXED drops a two-byte header
     * and reads the length from the first byte.
     */
    private static final int FLAG_DIRECT = 0;
    private static final int FLAG_PREFIXED = 1;
    /**
     * Hex AIDs that fetchAidList tries in list order; an entry whose channel fails to open is
     * skipped.
     */
    private static List<String> aidHexList = new ArrayList<>();
    // Tags copied from the card data into the field 55 data
    private static List area55Tags = new ArrayList<Integer>();
    static {
        // The order of this list is the order of tags in the packed field 55 data, because
        // packTags appends in list order; tags missing from the card data are left out.
        area55Tags.add(0x9F26);
        area55Tags.add(0x9F27);
        area55Tags.add(0x9F10);
        area55Tags.add(0x9F37);
        area55Tags.add(0x9F36);
        area55Tags.add(0x95);
        area55Tags.add(0x9A);
        area55Tags.add(0x9C);
        area55Tags.add(0x9F02);
        area55Tags.add(0x5F2A);
        area55Tags.add(0x82);
        area55Tags.add(0x9F1A);
        area55Tags.add(0x9F03);
        area55Tags.add(0x9F33);
        area55Tags.add(0x9F74);
        area55Tags.add(0x9F34);
        area55Tags.add(0x9F35);
        area55Tags.add(0x9F1E);
        area55Tags.add(0x84);
        area55Tags.add(0x9F09);
        area55Tags.add(0x9F41);
        area55Tags.add(0x91);
        area55Tags.add(0x71);
        area55Tags.add(0x72);
        area55Tags.add(0xDF31);
        area55Tags.add(0x9F63);
        area55Tags.add(0x8A);
        area55Tags.add(0xDF32);
        area55Tags.add(0xDF33);
        area55Tags.add(0xDF34);
    }

    /**
     * Hex commands used by fetchAidList: the first is sent once per AID, the second repeatedly
     * while the status word's first byte is 0x61.
     */
    private static String getDataCommand = "";
    private static String getResponseCommand = "";

    static {
        aidHexList.add("00");
        aidHexList.add("");
        aidHexList.add("");
        aidHexList.add("");
        getDataCommand = "";
        getResponseCommand = "";
    }

    public ISEService iseService;

    public DeviceController(SeServiceType SeServiceType, Map<String, String> params, Context context,
                            ISEService.CallBack callBack) {
        // The params go to Const before SEServiceFactory builds the service, so they are already
        // set when the service is created.
        Const.setParams(params);
        iseService = SEServiceFactory.newInstance(SeServiceType, context, callBack);

    }

    private boolean isServiceConnected() {
        // A null service counts as not connected, so callers of this check skip or throw instead
        // of dereferencing null.
        return iseService == null ? false : iseService.isConnected();
    }

    /**
     * For each entry in aidHexList, opens a channel, gathers the full response over repeated
     * transmits, parses it as TLV, and adds the AID held in each qualifying 0x61 value. Returns
     * null when there is no reader; when not connected, aidList comes back unchanged. A failure
     * while talking to one entry skips just that entry, while a parse failure or session error
     * stops the loop and returns the list filled so far.
     */
    public List<byte[]> fetchAidList() throws Exception {
        if (this.isServiceConnected()) {
            IReader[] iReader = iseService.getReaders();
            if (iReader.length < 1) {
                return null;
            }

            ISession session = null;
            try {
                aidList.clear();
                // Only the first reader is ever used.
                session = iReader[0].openSession();
                for (String aidStr : aidHexList) {
                    IChannel iChannel;
                    try {
                        iChannel = session.openLogicalChannel(ISOUtils.hex2byte(aidStr));
                    } catch (Exception e) {
                        continue;
                    }
                    byte[] totalResp = null;
                    int flag = FLAG_DIRECT;
                    try {
                        byte[] rsp = iChannel.transmit(ISOUtils.hex2byte(getDataCommand));

                        byte[] sw = new byte[2];
                        // The last two bytes are the status word; a response shorter than two
                        // bytes throws here, and that AID is skipped.
                        System.arraycopy(rsp, rsp.length - 2, sw, 0, 2);

                        byte[] firstTwoByte = new byte[2];
                        System.arraycopy(rsp, 0, firstTwoByte, 0, firstTwoByte.length);

                        // A recognised two-byte header is stripped together with the status word
                        if (Arrays.equals(firstTwoByte, new byte[]{})) {
                            // Offset 2 with length rsp.length - 4 drops both the header and the
                            // status word, so a 20-byte response leaves 16 bytes.
                            totalResp = new byte[rsp.length - 4];
                            System.arraycopy(rsp, 2, totalResp, 0, totalResp.length);
                            flag = FLAG_PREFIXED;
                        } else {
                            // Only the trailing status word is removed here.
                            totalResp = new byte[rsp.length - 2];
                            System.arraycopy(rsp, 0, totalResp, 0, totalResp.length);
                        }

                        // Keep fetching while the card reports more data available
                        while (sw[0] == 0x61 || Arrays.equals(sw, new byte[]{})) {
                            byte[] againRsp = iChannel.transmit(ISOUtils.hex2byte(getResponseCommand));
                            System.arraycopy(againRsp, againRsp.length - 2, sw, 0, 2);
                            // A 61xx or 90 00 chunk is appended without its status word. The loop
                            // continues only on 61xx, so a 90 00 chunk is appended and then ends
                            // it, while any other status ends it without appending.
                            if (sw[0] == 0x61 || Arrays.equals(sw, new byte[]{})
                                    || Arrays.equals(sw, new byte[]{(byte) 0x90, 0x00})) {
                                totalResp = appendResponse(totalResp, againRsp, againRsp.length - 2);
                            }
                        }
                        iChannel.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    TLVPackage tlvPackage = null;
                    if (flag == FLAG_DIRECT) {
                        // Prefix the data with its BER length (0x81 nn, 0x82 nn nn past 127 bytes) before parsing
                        int n = totalResp.length;
                        byte[] berLength = n > 0xff ? new byte[]{(byte) 0x82, (byte) (n >> 8), (byte) n}
                                : n > 0x7f ? new byte[]{(byte) 0x81, (byte) n} : new byte[]{(byte) n};
                        // For example, n = 200 gives the prefix 81 C8 and n = 300 gives 82 01 2C,
                        // making gbtotalResp 202 or 303 bytes.
                        byte[] gbtotalResp = new byte[totalResp.length + berLength.length];
                        System.arraycopy(berLength, 0, gbtotalResp, 0, berLength.length);
                        System.arraycopy(totalResp, 0, gbtotalResp, berLength.length, totalResp.length);

                        tlvPackage = parseTlvPackage(gbtotalResp);

                    } else if (flag == FLAG_PREFIXED) {
                        tlvPackage = parseTlvPackage(totalResp);
                    }

                    // A package without tag 0x61 yields null here; the length check below then
                    // skips it, and findNextTLV still runs.
                    byte[] tlv61 = tlvPackage.getValue(0x61);

                    TLVMsg nextTLV;
                    do {
                        // Values of five bytes or fewer are ignored.
                        if (tlv61 != null && tlv61.length > 5) {
                            byte[] aid = null;
                            int aidLength = 0;
                            if (flag == FLAG_PREFIXED) {
                                // The length byte is read as unsigned, so 0x10 means a 16-byte AID
                                // copied from the next byte onward.
                                aidLength = Integer.parseInt(ISOUtils.hexString(new byte[]{tlv61[0]}), 16);
                                aid = new byte[aidLength];
                                System.arraycopy(tlv61, 1, aid, 0, aid.length);
                            } else if (flag == FLAG_DIRECT) {
                                // In direct layout the length is the second byte and the AID
                                // starts at the third.
                                aidLength = Integer.parseInt(ISOUtils.hexString(new byte[]{tlv61[1]}), 16);
                                aid = new byte[aidLength];
                                System.arraycopy(tlv61, 2, aid, 0, aid.length);
                            }

                            aidList.add(aid);
                        }
                        // Each value from findNextTLV is handled like a 0x61 value, and the loop
                        // ends once no further TLV is found.
                        nextTLV = tlvPackage.findNextTLV();
                        if (nextTLV != null) {
                            tlv61 = nextTLV.getValue();
                        }

                    } while (nextTLV != null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (session != null) {
                    session.close();
                }
            }
        }
        return aidList;
    }

    /**
     * Returns the storage size reported for the requested AID, or null if it is not listed.
     */
    public Integer fetchSpecifiedStorageSize(byte[] requestAid) throws IOException {
        // Unlike fetchAidList, a disconnected service throws DeviceRTException here instead of
        // returning.
        if (!this.isServiceConnected()) {
            throw new DeviceRTException(-102, "iseService is not init!");
        }

        IReader[] iReader = iseService.getReaders();
        if (iReader.length < 1) {
            return null;
        }

        ISession session = null;
        try {
            session = iReader[0].openSession();
            IChannel iChannel;
            if (aidHexByKey == null) {
                iChannel = session.openLogicalChannel(new byte[]{0x00});
            } else {
                // The requested AID is looked up by its ISOUtils.hexString form, so keys in
                // aidHexByKey must be stored in that same form.
                iChannel = session.openLogicalChannel(ISOUtils.hex2byte(aidHexByKey.get(ISOUtils.hexString(requestAid))));
            }
            byte[] rsp = iChannel.transmit(new byte[]{});
            byte[] totalResp = null;
            byte[] sw = new byte[2];
            System.arraycopy(rsp, rsp.length - 2, sw, 0, 2);
            // Drops a two-byte header and the status word, matching the prefixed layout in
            // fetchAidList.
            totalResp = new byte[rsp.length - 4];
            System.arraycopy(rsp, 2, totalResp, 0, totalResp.length);

            while (Arrays.equals(sw, new byte[]{}) || Arrays.equals(sw, new byte[]{})) {
                byte[] againRsp = iChannel.transmit(new byte[]{});
                System.arraycopy(againRsp, againRsp.length - 2, sw, 0, 2);
                if (Arrays.equals(sw, new byte[]{}) || Arrays.equals(sw, new byte[]{(byte) 0x90, 0x00})) {
                    totalResp = appendResponse(totalResp, againRsp, againRsp.length - 2);
                }
            }
            TLVPackage tlvPackage = parseTlvPackage(totalResp);
            TLVMsg tlvMsg = tlvPackage.find(0x61);
            do {
                if (tlvMsg != null) {
                    if (tlvMsg.getValue().length > 5) {
                        byte[] tlv61 = tlvMsg.getValue();
                        // Each 0x61 value is a length byte, then the AID, then size bytes. For
                        // example, 03 A0 00 01 00 10 00 20 gives AID A0 00 01 and a size of 0x0010
                        // + 0x0020 = 48.
                        int aidLength = Integer.parseInt(ISOUtils.hexString(new byte[]{tlv61[0]}), 16);
                        byte[] aid = new byte[aidLength];
                        System.arraycopy(tlv61, 1, aid, 0, aid.length);
                        byte[] storageSize = new byte[tlv61.length - 1 - aid.length];
                        System.arraycopy(tlv61, 1 + aid.length, storageSize, 0, storageSize.length);
                        // Sum the two-byte size values following the AID
                        int sizeInt = 0;
                        // An odd trailing size byte is left out by the integer division.
                        for (int i = 0; i < storageSize.length / 2; i++) {
                            sizeInt += Integer.parseInt(
                                    ISOUtils.hexString(new byte[]{storageSize[2 * i], storageSize[2 * i + 1]}), 16);
                        }
                        // The first entry whose AID matches is returned, so later entries with the
                        // same AID are never summed.
                        if (Arrays.equals(requestAid, aid)) {
                            return sizeInt;
                        }
                    }
                }
                tlvMsg = tlvPackage.findNextTLV();
            } while (tlvMsg != null);
        } finally {
            if (session != null) {
                session.close();
            }
        }
        // Reached when no entry's AID equals requestAid.
        return null;
    }

    /**
     * Reads the total storage size (tag 82).
     *
     * @throws IOException
     */
    public Integer fetchTotalStorage() throws IOException {
        if (!this.isServiceConnected()) {
            throw new DeviceRTException(-102, "iseService is not init!");
        }

        IReader[] iReader = iseService.getReaders();
        if (iReader.length < 1) {
            return null;
        }
        ISession session = null;
        try {
            session = iReader[0].openSession();
            IChannel iChannel = session.openLogicalChannel(new byte[]{0x00});
            byte[] rsp = iChannel.transmit(new byte[]{});
            byte[] response = new byte[2];
            System.arraycopy(rsp, rsp.length - 2, response, 0, 2);
            // Any status other than 90 00 throws DeviceInvokeException before the data is parsed.
            if (!Arrays.equals(response, new byte[]{}) && !Arrays.equals(response, new byte[]{(byte) 0x90, 0})) {
                throw new DeviceInvokeException("DeviceInvokeException");
            }

            // The header and status word are dropped, as in fetchSpecifiedStorageSize.
            byte[] totalResp = new byte[rsp.length - 4];
            System.arraycopy(rsp, 2, totalResp, 0, totalResp.length);

            TLVPackage tlvPackage = parseTlvPackage(totalResp);
            TLVMsg tlvMsg = tlvPackage.find(0x82);

            if (tlvMsg != null) {
                byte[] storageSize = tlvMsg.getValue();
                // The value bytes are read as one unsigned big-endian number, so 01 00 00 gives
                // 65536; a value above Integer.MAX_VALUE throws NumberFormatException.
                return Integer.parseInt(ISOUtils.hexString(storageSize), 16);
            }
        } finally {
            if (session != null) {
                session.close();
            }
        }

        // Null means tag 0x82 was not in the response.
        return null;
    }

    /**
     * Reads account data over one channel opened on requestAid, sending commands in a fixed order
     * and parsing each response separately. The first 0x70 record supplies account number,
     * application version, currency code and expiry date. The next response supplies the balance,
     * then come track data and card data, whose record starts the field 55 bytes, and a final
     * record is appended to those bytes. A response without tag 0x70 leaves its fields unset.
     */
    public AccountInfo fetchAcctInfo(byte[] requestAid) throws IOException {
        if (!this.isServiceConnected()) {
            throw new DeviceRTException(-102, "iseService is not init!");
        }

        IReader[] iReader = iseService.getReaders();
        if (iReader.length < 1) {
            return null;
        }
        ISession session = null;
        AccountInfo acctInfo = new AccountInfo();
        // Starts as an empty array, so the append below still works when the card-data record is
        // missing.
        byte[] data55tag = {};
        try {
            session = iReader[0].openSession();
            IChannel iChannel = session.openLogicalChannel(requestAid);

            TLVMsg tlvmsg = transmitForTlv(iChannel, new byte[]{}, 0x70);
            if (tlvmsg != null) {
                byte[] acctTlv = tlvmsg.getValue();

                TLVPackage acctPackage = ISOUtils.newTlvPackage();
                acctPackage.unpack(acctTlv);

                String acctNo = acctPackage.getString(0x5a);
                String appVer = acctPackage.getString(0x9f08);

                String currencyCode = acctPackage.getString(0x5f28);

                String expiredDate = acctPackage.getString(0x5f24);

                acctInfo.setAcctNo(acctNo);

                acctInfo.setAppVer(appVer);

                acctInfo.setCurrencyCode(currencyCode);

                acctInfo.setExpiredDate(expiredDate);
            }

            // The balance response is parsed directly, not from a 0x70 wrapper, after its status
            // word is dropped.
            byte[] resp = iChannel.transmit(new byte[]{});
            byte[] ecashRsp = new byte[resp.length - 2];
            System.arraycopy(resp, 0, ecashRsp, 0, ecashRsp.length);

            TLVPackage ecashTlv = ISOUtils.newTlvPackage();
            ecashTlv.unpack(ecashRsp);

            String balance = ecashTlv.getString(0x9f79);
            if (balance != null) {
                // Built from the string form of tag 0x9F79; a string that BigDecimal cannot parse
                // throws NumberFormatException and aborts the whole read.
                BigDecimal amount = new BigDecimal(balance);
                acctInfo.setBalance(amount);
            }

            TLVMsg trackTlvmsg = transmitForTlv(iChannel, new byte[]{}, 0x70);
            if (trackTlvmsg != null) {
                byte[] trackDataTlv = trackTlvmsg.getValue();
                TLVPackage trackPackage = ISOUtils.newTlvPackage();
                trackPackage.unpack(trackDataTlv);

                byte[] secondTrackData = trackPackage.getValue(0x57);
                acctInfo.setSecondTrackData(secondTrackData);
            }

            TLVMsg cardTlvmsg = transmitForTlv(iChannel, new byte[]{}, 0x70);
            if (cardTlvmsg != null) {
                byte[] cardDataTlv = cardTlvmsg.getValue();
                TLVPackage cardPackage = ISOUtils.newTlvPackage();
                cardPackage.unpack(cardDataTlv);

                String cardSequenceNumber = cardPackage.getString(0x5f34);
                acctInfo.setCardSequenceNumber(cardSequenceNumber);
                data55tag = cardDataTlv;
            }
            // Append the next record to the data collected for field 55
            TLVMsg tlv9f63 = transmitForTlv(iChannel, new byte[]{}, 0x70);
            if (tlv9f63 != null) {
                byte[] cardDataTlv = tlv9f63.getValue();
                if (data55tag == null) {
                    data55tag = cardDataTlv;
                } else {
                    // The new array holds the earlier card-data bytes first, followed by this
                    // record.
                    byte[] temp = new byte[cardDataTlv.length + data55tag.length];
                    System.arraycopy(data55tag, 0, temp, 0, data55tag.length);
                    System.arraycopy(cardDataTlv, 0, temp, data55tag.length, cardDataTlv.length);
                    data55tag = temp;
                }
            }

            TLVPackage pack55Tlv = ISOUtils.newTlvPackage();
            // Only tags listed in area55Tags reach setArea55Data, in that list's order.
            pack55Tlv.unpack(data55tag);
            byte[] pack55Data = packTags(pack55Tlv, area55Tags);
            acctInfo.setArea55Data(pack55Data);
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return acctInfo;
    }

    /**
     * Sends one command, drops the last two bytes (the status word) without checking them, and
     * returns the first TLV with firstTag; callers treat a null result as absent. A reply shorter
     * than two bytes throws NegativeArraySizeException.
     */
    private TLVMsg transmitForTlv(IChannel iChannel, byte[] command, int firstTag) throws IOException {
        byte[] resp = iChannel.transmit(command);

        byte[] respData = new byte[resp.length - 2];
        System.arraycopy(resp, 0, respData, 0, respData.length);

        TLVPackage dataTlv = ISOUtils.newTlvPackage();
        dataTlv.unpack(respData);
        return dataTlv.find(firstTag);
    }

    /**
     * Returns a new array of totalResp followed by the first length bytes of againRsp, so 10 bytes
     * plus a 22-byte reply with length 20 gives 30 bytes; neither input is modified.
     */
    private static byte[] appendResponse(byte[] totalResp, byte[] againRsp, int length) {
        byte[] rsp = new byte[totalResp.length + length];
        System.arraycopy(totalResp, 0, rsp, 0, totalResp.length);
        System.arraycopy(againRsp, 0, rsp, totalResp.length, length);

        return rsp;
    }

    /**
     * Returns the response received when the channel was opened on aid. Unlike most reads, a
     * disconnected service returns null here instead of throwing.
     */
    public byte[] fetchSpecifiedAidDetail(byte[] aid) throws IOException {
        byte[] detail = null;
        if (this.isServiceConnected()) {
            IReader[] iReader = iseService.getReaders();

            if (iReader.length < 1) {
                return null;
            }
            ISession session = null;
            try {
                session = iReader[0].openSession();
                IChannel iChannel = session.openLogicalChannel(aid);
                detail = iChannel.getSelectResponse();
            } finally {
                if (session != null) {
                    session.close();
                }
            }
        }
        return detail;
    }

    /**
     * Reads the SE ID (tag 44).
     *
     * @throws IOException
     */
    public byte[] fetchSeid() throws IOException {
        if (!this.isServiceConnected()) {
            throw new DeviceRTException(-102, "iseService is not init!");
        }

        IReader[] iReader = iseService.getReaders();
        if (iReader.length < 1) {
            return null;
        }
        ISession session = null;
        try {
            session = iReader[0].openSession();
            IChannel iChannel = session.openLogicalChannel(new byte[]{0x00});
            byte[] rsp = iChannel.transmit(new byte[]{});
            byte[] response = new byte[2];
            System.arraycopy(rsp, rsp.length - 2, response, 0, 2);
            // Only an exact 90 00 status is accepted.
            if (!Arrays.equals(response, new byte[]{(byte) 0x90, 0})) {
                throw new DeviceInvokeException("DeviceInvokeException");
            }

            byte[] totalResp = new byte[rsp.length - 2];
            System.arraycopy(rsp, 0, totalResp, 0, totalResp.length);

            TLVPackage tlvPackage = ISOUtils.newTlvPackage();
            tlvPackage.unpack(totalResp);

            // Null when the response has no tag 0x44.
            byte[] seid = tlvPackage.getValue(0x44);

            return seid;
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    // Wraps the data in a 0x60 tag, then unpacks its contents as TLV
    private TLVPackage parseTlvPackage(byte[] totalResp) {
        // The data must begin with a BER length covering the rest, so that 0x60 plus the data
        // forms one TLV; fetchAidList builds that length itself in its direct layout.
        byte[] totoalWithHead = new byte[totalResp.length + 1];
        totoalWithHead[0] = 0x60;
        System.arraycopy(totalResp, 0, totoalWithHead, 1, totalResp.length);
        TLVPackage tlvPackage = ISOUtils.newTlvPackage();
        tlvPackage.unpack(totoalWithHead);
        totoalWithHead = tlvPackage.getValue(0x60);
        // The same package object is unpacked again with the inner value, and that package is what
        // gets returned.
        tlvPackage.unpack(totoalWithHead);

        TLVPackage newTLVPackage = ISOUtils.newTlvPackage();

        Enumeration enumeration = tlvPackage.elements();
        while (enumeration.hasMoreElements()) {
            TLVMsg tlvMsg = (TLVMsg) enumeration.nextElement();
        }
        return tlvPackage;
    }


    /**
     * Copies each listed tag found in externalPackage into a new package in list order. Tags that
     * are missing, or whose lookup throws, are skipped, so the result may hold fewer TLVs than the
     * list.
     */
    private byte[] packTags(TLVPackage externalPackage, List<Integer> tags) {
        TLVPackage pckg = ISOUtils.newTlvPackage();
        for (Integer tag : tags) {
            try {
                byte[] value = externalPackage.getValue(tag);
                if (value != null) {
                    pckg.append(tag.intValue(), value);
                }
            } catch (Exception ex) {
                continue;
            }
        }

        return pckg.pack();
    }

    public void disconnectBluetooth() {
        // Acts on the device manager from ConnUtils, not on iseService.
        ConnUtils.getDeviceManager().disconnect();
    }

    public ISEService getIseService() {
        return iseService;
    }

}
