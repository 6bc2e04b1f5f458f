/*
 * Drives an ISO-DEP card over NFC with hex-string commands: it reads the card's identity, its
 * balance and up to ten transaction records, and runs a two-step load. All state lives in static
 * fields, so later calls read what earlier ones stored. initNFC prepares the adapter, pending
 * intent, filters and tech lists that enableForeground and disableForeground use.
 * initializeForLoad opens isoDepReacher and leaves it connected for recharge, which closes it. The
 * read methods take the tag from the intent's EXTRA_TAG, connect, convert commands and replies
 * with StringUtil's hex helpers, slice replies at fixed positions and close; exceptions are
 * printed and turned into return values rather than thrown.
 */
package com.jx.cmcc.ict.ibelieve.util.buscardrecharge;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.provider.Settings;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ECardNfcUtil {
    
	/**
	 * Holds the decimal half of the card number from the last successful parse; it starts empty
	 * and keeps its old value when a later read fails before reaching it.
	 */
	public  static String cardCode="";
	/**
	 * Raw hex record replies from the last readNotes call. They are cleared only after the wallet
	 * select succeeds, so a failed connect leaves the previous contents in place.
	 */
	public  static List<String> recordList = new ArrayList<String>();
	/**
	 * Parsed entries built from recordList. It can be shorter than recordList, because parseNotes
	 * skips records too short to slice.
	 */
	public  static List<RecordEntity> recordEntityList = new ArrayList<RecordEntity>();
	
	/**
	 * Set by initNFC. It is null on a device without NFC, which turns enableForeground and
	 * disableForeground into no-ops.
	 */
	public static NfcAdapter mAdapter;
    public static PendingIntent mPendingIntent;  
    public static IntentFilter[] mFilters;  
    public static String[][] mTechLists;  
    public static Intent nfcIntent;
    /**
     * Connection opened by initializeForLoad and held open until recharge, which closes it on both
     * success and failure.
     */
    public static IsoDep   isoDepReacher;
    
    public static boolean cardInfoRead = false;
    public static CardInfoEntity cardInfo;
    public static InitializeForLoadEntity initEntity;
	
    /**
     * origAmt and txnAmt both receive the decimal amount from initializeForLoad; for example,
     * money "0100" becomes "100".
     */
    public static String origAmt;
    public static String txnAmt;
    public static String befBalance;
    public static String tac;
    
	/**
	 * Raw 8 hex characters from the last balance reply, stored before the decimal conversion.
	 */
	public static String balance ="";

    /**
     * Fills cardInfo from the issuer file and the wallet. cardInfoRead is set true only when every
     * step succeeds. On failure cardInfoRead is false, cardInfo may be half filled, and the cardCode
     * from an earlier call is returned.
     */
    public static String getCardCode(Intent intent){
        String resp ="";
        
        Tag patchTag = intent
                .getParcelableExtra(NfcAdapter.EXTRA_TAG);
       IsoDep iso = IsoDep.get(patchTag);
       try {  
           iso.connect(); 
           byte[] SELECT = StringUtil.hexStringToBytes("00A40000023F00");
           byte[] resultBytes = iso.transceive(SELECT);
           resp = StringUtil.bytesToHexString(resultBytes);
           byte[] GET_CARDCODE = StringUtil.hexStringToBytes("00B0850000");
           resultBytes = iso.transceive(GET_CARDCODE);
           // The SELECT reply is overwritten without being read; only this read reply is sliced.
           resp = StringUtil.bytesToHexString(resultBytes);
           cardInfo = new CardInfoEntity();
           cardInfo.setCardIssuers(resp.substring(0,4));  //CardIssuers
           cardInfo.setCityCode(resp.substring(4,8));    //CityCode
           cardInfo.setIndustryCode(resp.substring(8,12));  //IndustryCode
           // Characters 12-14 of the reply are skipped.
           cardInfo.setRfu(resp.substring(14,16));          //Rfu
           // Joins chars 16-24 as raw hex with chars 24-32 as decimal. For example, "0001E240"
           // becomes 123456 before padLeft to width 8.
           cardInfo.setCardCode(resp.substring(16,24)+StringUtil.padLeft(String.valueOf(Long.parseLong(resp.substring(24,32),16)),8));    //Cardcode
           cardInfo.setCardMainType(resp.substring(32,34));  //CardMainType
           cardInfo.setCardSecondaryType(resp.substring(34,36));  //CardSecondaryType
           cardInfo.setIssueDate(resp.substring(36,44));      //IssueDate
           cardInfo.setEquipmentInfo(resp.substring(44,56));  //EquipmentInfo
           cardInfo.setVersion(resp.substring(56,60));   //Version
           // Holds only the decimal half, so it differs from cardInfo's card code, which keeps the
           // raw hex prefix.
           cardCode = StringUtil.padLeft(String.valueOf(Long.parseLong(resp.substring(24,32),16)),8);
                 
           if(iso.isConnected()){
               iso.close();
           }
           // The wallet select runs over a fresh connection. An exception here still reaches the
           // catch block and leaves cardInfoRead false.
           iso.connect(); 
            //选择钱包 
           SELECT = StringUtil.hexStringToBytes("00A40000023F01");
           resultBytes = iso.transceive(SELECT);
           resp = StringUtil.bytesToHexString(resultBytes);
           
           // The wallet SELECT response must be at least 100 hex characters long, or these
           // substrings throw and cardInfoRead becomes false.
           cardInfo.setEffectiveDate(resp.substring(92,100));  
           cardInfo.setStartTime(resp.substring(84,92));
           
           cardInfo.setCardFlag(resp.substring(60,62));
           
           cardInfoRead = true;
           if(iso.isConnected()){
               iso.close();
           }
       } catch (Exception e) {
           cardInfoRead = false;
           e.printStackTrace();
           closeQuietly(iso);
       }
       return cardCode;
    }
	
	/**
	 * Selects the wallet, verifies, queries the balance and returns it as a decimal string; a
	 * reply starting with 000003e8 sets balance to "000003e8" and returns "1000". Any exception
	 * returns "" and leaves befBalance unchanged. If the first 8 characters are 80000000 or higher
	 * the value exceeds int range, so parseInt throws after balance has already been set.
	 */
	public static String getBalance(Intent intent){
	      String resp ="";
	       
	       Tag patchTag = intent
	               .getParcelableExtra(NfcAdapter.EXTRA_TAG);
	      IsoDep iso = IsoDep.get(patchTag);
	      try {  
	          iso.connect(); 
	           //选择钱包     
	          byte[] SELECT = StringUtil.hexStringToBytes("00A40000023F01");
	          byte[] resultBytes = iso.transceive(SELECT);
	          resp = StringUtil.bytesToHexString(resultBytes);
	          
	         //密码校验
	          byte[] VERIFY_PIN = StringUtil.hexStringToBytes("00200000021234");
	          resultBytes = iso.transceive(VERIFY_PIN);
	          resp = StringUtil.bytesToHexString(resultBytes); 

	           //余额查询
	          byte[] GET_MONEY = StringUtil.hexStringToBytes("805C000204");
	          resultBytes = iso.transceive(GET_MONEY);
	          resp = StringUtil.bytesToHexString(resultBytes); 
	          balance=resp.substring(0,8);
	          
	          if(iso.isConnected()){
	              iso.close();
	          }
	          befBalance=StringUtil.padLeft(String.valueOf(Integer.parseInt(balance,16)),8);//交易前卡内金额
	          return String.valueOf(Integer.parseInt(balance,16)); 
	      } catch (Exception e) {
	          e.printStackTrace();
	          closeQuietly(iso);
	          return "";
	      }
	   }
	/**
	 * Selects the wallet, reads records numbered 1 to 10, parses each one and returns the shared
	 * recordEntityList. If the connection or select fails, the list from the previous call is
	 * returned.
	 */
	public static List<RecordEntity> readNotes(Intent intent){
	       String resp ="";
	       String start="00B2";
	       String end ="C400";
	       Tag patchTag = intent
	               .getParcelableExtra(NfcAdapter.EXTRA_TAG);
	       IsoDep iso = IsoDep.get(patchTag);
	       try {  
	           iso.connect(); 
	           //选择钱包 
	           byte[] SELECT = StringUtil.hexStringToBytes("00A40000023F01");
	           byte[] resultBytes = iso.transceive(SELECT);
	           resp = StringUtil.bytesToHexString(resultBytes);
	           recordList.clear();
	           recordEntityList.clear();
	           // Builds the record number into the command: i=3 gives "00B203C400". i=10 needs the
	           // "0A" branch, because "0"+10 would give the odd-length "00B2010C400".
	           for (int i = 1; i < 11; i++) {
				byte[] GET_RECORD;
				if(i<=9){
					 GET_RECORD = StringUtil.hexStringToBytes("00B20"+i+"C400");
				}else{
					 GET_RECORD = StringUtil.hexStringToBytes(start+"0A"+end);
				}
	           try {
				resultBytes = iso.transceive(GET_RECORD);
	           } catch (Exception e) {
					e.printStackTrace();
					break;
		       }
	           resp = StringUtil.bytesToHexString(resultBytes);
	           // Either of these two exact lowercase replies marks the end of the records and is
	           // not stored.
	           if("6a83".equals(resp)||"6a82".equals(resp)){
	        	   break;
	           }
	           recordList.add(resp);
	       }
	           for (int i = 0; i < recordList.size(); i++) {
	        	   parseNotes(recordList.get(i));
			} 
	           if(iso.isConnected()){
	               iso.close();
	           }
	       } catch (Exception e) {
	           e.printStackTrace(); 
	           closeQuietly(iso);
	       }
	       return recordEntityList;
	}
	
	/**
	 * Slices one record's hex into a RecordEntity and appends it to recordEntityList. A record
	 * shorter than 46 characters throws on substring, is printed and is skipped; characters past
	 * 46 are ignored.
	 */
	public static void parseNotes(String record){
		try {
			RecordEntity recordEntity = new RecordEntity();
			recordEntity.setTransactionNo(record.substring(0, 4));
			recordEntity.setOverdrawMoney(record.substring(4,10));
			recordEntity.setTransactionMoney(record.substring(10,18));
			recordEntity.setTransactionType(record.substring(18,20));
			recordEntity.setPosNo(record.substring(20,32));
			recordEntity.setTransactionDate(record.substring(32,40));
			recordEntity.setTransactionTime(record.substring(40,46));
			recordEntityList.add(recordEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    public static void initNFC(Activity mContext){  
        mAdapter = NfcAdapter.getDefaultAdapter(mContext);  
        // The SINGLE_TOP relaunch of the same activity class lets tag intents reach an existing
        // top instance through onNewIntent instead of starting a new copy.
        mPendingIntent = PendingIntent.getActivity(  
                mContext,  
                0,  
                new Intent(mContext, mContext.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),  
                0);  
        IntentFilter ndefFilter = new IntentFilter(  
                NfcAdapter.ACTION_NDEF_DISCOVERED);  
        IntentFilter discovered = new IntentFilter(  
                NfcAdapter.ACTION_TECH_DISCOVERED);  
        IntentFilter tech = new IntentFilter(  
                NfcAdapter.ACTION_TAG_DISCOVERED);  
        try {  
            ndefFilter.addDataType("*/*");  
        } catch (IntentFilter.MalformedMimeTypeException e) {  
            throw new RuntimeException("fail", e);  
        }  
        mFilters = new IntentFilter[]{  
                ndefFilter, discovered,tech  
        };  
         
        // A single inner array means a tag matches only if it supports all three techs together.
        mTechLists = new String[][]{  
                new String[]{  
                    NfcA.class.getName(),Ndef.class.getName(),IsoDep.class.getName()  
                }  
        };  
    } 
    
    /**
     * Call after initNFC while the activity is resumed, and pair it with disableForeground when
     * the activity pauses.
     */
    public static void enableForeground(Activity content){  
        if(mAdapter!=null){  
            mAdapter.enableForegroundDispatch(  
                    content, mPendingIntent, mFilters, mTechLists);  
        }  
    }  
    
    public static void disableForeground(Activity content){  
        if(mAdapter!=null){  
            mAdapter.disableForegroundDispatch(content);  
        }  
    }  
    
    // 初始化充值(返回0成功,1失败)
    public static int initializeForLoad(String money, Intent nfcIntent) {
        int result = 1;
		try {
			// A null intent fails here. A tag without ISO-DEP leaves isoDepReacher null, so
			// connect throws and 1 is returned.
			Tag patchTag = nfcIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			isoDepReacher = IsoDep.get(patchTag);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
        try {  
            isoDepReacher.connect();
            //选择钱包
            byte[] SELECT = StringUtil.hexStringToBytes("00A40000023F01");
            byte[] resultBytes = isoDepReacher.transceive(SELECT);
            String resp = StringUtil.bytesToHexString(resultBytes);
            
            //密码校验
            byte[] VERIFY_PIN = StringUtil.hexStringToBytes("00200000021234");
            resultBytes = isoDepReacher.transceive(VERIFY_PIN);
            resp = StringUtil.bytesToHexString(resultBytes); 
            
            //初始化充值
            String INITIAL_FOR_LOAD1 = "805000020B01";
            // money is a decimal string turned into hex: "1000" becomes "3e8", then padLeft brings
            // it to width 8. Non-numeric money throws, and the method returns 1.
            String INITIAL_FOR_LOAD2 = StringUtil.padLeft(Integer.toHexString(Integer.parseInt(money)), 8); 
            origAmt=String.valueOf(Integer.parseInt(money));//交易金额
            txnAmt=String.valueOf(Integer.parseInt(money));
            String INITIAL_FOR_LOAD3 = "73000000000110";
            // The command is built in this order: fixed prefix, amount, fixed suffix.
            String INITIAL_FOR_LOAD = INITIAL_FOR_LOAD1+INITIAL_FOR_LOAD2+INITIAL_FOR_LOAD3;
            byte[] bAPDU_CMD = StringUtil.hexStringToBytes(INITIAL_FOR_LOAD);
            resultBytes = isoDepReacher.transceive(bAPDU_CMD);
            resp = StringUtil.bytesToHexString(resultBytes); 
            //返回值
            //电子钱包余额+电子钱包交易序列号+Key序号+算法标识+随机数+MAC1
            initEntity = new InitializeForLoadEntity();
            // Only the first two fields are converted to decimal: 000003e8 gives epBalance "1000"
            // and 0005 gives transactionNo "5". The other four stay as hex.
            initEntity.setEpBalance(String.valueOf(Integer.parseInt(resp.substring(0,8),16)));//利用返回值,获得各交易数据
            initEntity.setTransactionNo(String.valueOf(Integer.parseInt(resp.substring(8,12),16)));
            initEntity.setKeyNo(resp.substring(12,14));
            initEntity.setAlgorithmID(resp.substring(14,16));
            initEntity.setRandomNum(resp.substring(16,24));
            initEntity.setMac1(resp.substring(24,32));     
            // On success the connection stays open for recharge.
            result = 0;
        } catch (Exception e) {
            result = 1;
            // After a failure the connection is closed, so recharge cannot follow.
            closeQuietly(isoDepReacher);
        }
        return result ;
    }
    
    /**
     * This is the second step of a load and must follow a successful initializeForLoad, because it
     * sends on isoDepReacher without connecting. Otherwise isoDepReacher is null or closed,
     * transceive throws, and 1 is returned. The command joins the fixed prefix, time, mac2 and a
     * trailing "00", so time and mac2 must be hex strings.
     */
    public static int recharge(String mac2,String time){
        int result = 1;
        try {  
            String PBOC_ECASH1 = "805200000B"; 
            String PBOC_ECASH2 = time;//交易时间
            String PBOC_ECASH3 = mac2;
            String PBOC_ECASH4 = "00";
            String PBOC_ECASH = PBOC_ECASH1+PBOC_ECASH2+PBOC_ECASH3+PBOC_ECASH4;
            byte[] bAPDU_CMD = StringUtil.hexStringToBytes(PBOC_ECASH);
            byte[] resultBytes;
			try {
				resultBytes = isoDepReacher.transceive(bAPDU_CMD);
			} catch (Exception e) {
				e.printStackTrace();
				closeQuietly(isoDepReacher);
				return result;
			}
            String resp = StringUtil.bytesToHexString(resultBytes);   
            // A reply shorter than 8 hex characters, such as a bare four-character status, leaves
            // result at 1.
            if (resp.length()>=8) {
            	// tac takes the first 8 hex characters. A failed load closes the connection
            	// further down.
            	tac=resp.substring(0, 8);
            	if(isoDepReacher.isConnected()){
					isoDepReacher.close();
				}
    			result = 0;
			}            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is also reached when building or parsing throws outside the inner try.
        if (result == 1) {
            closeQuietly(isoDepReacher);
        }
        return result ;
    }
    
   
    /**
     * Null-safe close that prints and swallows errors, so catch blocks can call it without a
     * nested throw.
     */
    private static void closeQuietly(IsoDep iso) {
        try {
            if (iso != null && iso.isConnected()) {
                iso.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever the device has an adapter, even if NFC is switched off; enableNfc
     * handles that case.
     */
    public static boolean ifCanUseNfc(Activity mContext) {
        boolean result =false;
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(mContext);
        if (mNfcAdapter!=null){
        	result = true;
        }
        return result;
	}
    
    /**
     * Shows a toast when the device has no adapter. When the adapter exists but is off, it opens
     * the system NFC settings and shows a second toast. Nothing happens when NFC is already on.
     */
    public static void enableNfc(Activity mContext) {
		NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(mContext);
		 if (mNfcAdapter == null) { 
			 Toast.makeText(mContext, "手机不支持NFC", Toast.LENGTH_LONG).show();
		 }
    		
    		
		 if (mNfcAdapter != null && !mNfcAdapter.isEnabled()) { 
			 mContext.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS)); 
			 Toast.makeText(mContext, "请在系统设置中先启用NFC功能！", Toast.LENGTH_LONG).show();
		 } 
	}

}
