/*
 * Static helpers that validate and format form input (phone prefixes, numbers, amounts, passwords,
 * dates, card periods, character filters, masking, splitting) plus small UI helpers for toasts,
 * alert dialogs and cursor placement. Checks report through int codes or booleans, but scanMoney,
 * isValidate and scanDates parse without catching, so non-numeric input there raises
 * NumberFormatException. The toast and alert helpers keep their last object and result in static
 * fields shared by all callers.
 */
package com.pelvotix.gtf.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInputScanner {
	/**
	 * The one Toast reused by getToast and the Context it was made with; both stay null until the
	 * first getToast call.
	 */
	private static Toast toast; 
	private static Context toastContext;
	/**
	 * Flag written by the button of any dialog from showAlertDialog; it starts at 0.
	 */
	static int alertResult;
	static AlertDialog alertDialog;
	/**
     * 检查号码前缀，以列出的号段开头时返回false，否则返回true
     */
    public static boolean isMobileNumber(String phone) {
        // Example: "13812345678" matches "138" and gives false, while "13012345678" matches no
        // prefix and gives true. A null phone throws at trim.
        boolean isExist=true;
        String s=phone.trim();
        if(s.startsWith("134") ||
           s.startsWith("135") ||
           s.startsWith("147") ||
           s.startsWith("152") ||
           s.startsWith("136") ||
           s.startsWith("137") ||
           s.startsWith("138") ||
           s.startsWith("139") ||
           s.startsWith("159") ||
           s.startsWith("158") ||
           s.startsWith("150") ||
           s.startsWith("157") ||
           s.startsWith("151") ||
           s.startsWith("188") ||
           s.startsWith("182") ||
           s.startsWith("183") ||
           s.startsWith("187") ) {
            isExist=false;
        }
        return isExist;
    	
    }

	/**
	 * 判断一个字符串是否数值形式
	 * 
	 * @param target
	 * @return： true则为数值，false反之    
	 * */
	public static boolean converInt(String target) {
		boolean result = true;
		String tmpStr = target;
		// target must be non-empty, since this runs outside the try and "" throws
		// StringIndexOutOfBoundsException. A trailing dot marks the result false, but parsing
		// still goes on.
		String decial = target.substring(target.length() - 1);
		if (".".equals(decial)) {
			
			result = false;
		}
		// Each side of the dot must parse as an int: "12.5" gives true, "-3.5" false (negative
		// integer part), "-3" true, and "1.2.3" false because "2.3" fails to parse.
		try {
			//整数部分
			if(target.indexOf(".")>-1) {
				tmpStr = target.substring(0 , target.indexOf("."));
				if(tmpStr.startsWith("-")) {
					result = false;
				}
			}
			Integer.parseInt(tmpStr);
			
			//小数部分
			if(target.indexOf(".")>-1) {
				tmpStr = target.substring(target.indexOf(".")+1);
				if(tmpStr.startsWith("-")) {
					result = false;
				}
			}
			Integer.parseInt(tmpStr);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	 
	
	
	/**
	 * 比较两个字符串数字的大小
	 * 
	 * @param str1
	 * @param str2
	 * @return： str2大于str1则为true，否则（包括解析失败）为false
	 * */
	public static boolean compare(String str1, String str2) {
		boolean result = false;
		try {
			// Defaults give a value without a dot the fraction "00".
			String [] aArr = {"","00"};
			String [] bArr = {"","00"};
			
			if(str1.indexOf(".") > -1){
				aArr = UserInputScanner.split(str1,".");
			}else{
				aArr[0] = str1;
			}

			if(str2.indexOf(".") > -1){
				bArr = UserInputScanner.split(str2,".");
			}else{
				bArr[0] = str2;
			}

			// Values become hundredths: "1.5" is 1*100 + 50 = 150 and "2" is 200, so
			// compare("1.5", "2") is true. An empty part, as in "1.", fails parseInt, and the
			// catch leaves false.
			Integer a_int = 
				Integer.parseInt(aArr[0]) * 100 
				+ Integer.parseInt(aArr[1].length() == 1 ? aArr[1] + "0" : aArr[1]);
			Integer b_int = 
				Integer.parseInt(bArr[0]) * 100 
				+ Integer.parseInt(bArr[1].length() == 1 ? bArr[1] + "0" : bArr[1]);

			if(b_int > a_int){
				result = true;
			}
		} catch (Exception e) {}
		return result;
	}

	/**
	 * 筛选出英文、数字或中文以外的字符
	 * 
	 * @param str
	 * @param type   1:只允许英文或中文，2:只允许数字或英文，其他值不检查
	 * @return<br>
	 *         true:无法检测到特殊字符<br>
	 *         false:检测到特殊字符<br>
	 */
	public static boolean filterXXChar(String str, int type) {
		boolean ret = false;
		for (int index = 0; index < str.length(); index++) {
			char tempValue = str.charAt(index);
			if (type == 1) {
				if (!((tempValue >= 'A' && tempValue <= 'Z')
						|| (tempValue >= 'a' && tempValue <= 'z') || (tempValue >= '\u4e00' && tempValue <= '\u9fa0'))) {
					return ret;
				}
			} else if (type == 2) {
				if (!((tempValue >= '0' && tempValue <= '9')
						|| (tempValue >= 'A' && tempValue <= 'Z') || (tempValue >= 'a' && tempValue <= 'z'))) {
					return ret;
				}
			}
		}
		return true;
	}

	/**
	 * 筛选出xml特殊字符
	 * 
	 * @param str
	 * @return<br>
	 *         true:无法检测到特殊字符<br>
	 *         false:检测到特殊字符<br>
	 */
	public static boolean filterXMLChar(String str) {
		boolean ret = false;
		for (int index = 0; index < str.length(); index++) {
			char tempValue = str.charAt(index);
			// The first of these seven characters returns false; text with none of them, ""
			// included, returns true.
			switch (tempValue) {
			case '<':
			case '>':
			case '&':
			case '\'':
			case '"':
			case '$':
			case '~':
				return ret;
			}
		}
		return true;
	}

	public static boolean hasContainsChinese(String str){
		boolean ret = false;
		// Keeps scanning after a match; the result is true if any character lies in the same range
		// filterXXChar uses.
		for (int index = 0; index < str.length(); index++) {
			char tempValue = str.charAt(index);
			if(tempValue >= '\u4e00' && tempValue <= '\u9fa0'){
				ret =  true;
			}
		}
		return ret;
	}

	/**
	 * 按分隔符拆分字符串
	 * @param   src        To parse string
	 * @param   gap        Gap
	 * @return  r          String array
	 */
	public static String[] split(String src, String gap) {
		int n = 0;
		int i = 0;
		int pre = 0;
		// First pass counts separators. Each match restarts the search one character later, so the
		// gap is treated as one character long.
		while ((i = src.indexOf(gap, pre)) >= 0) {
			n++;
			i += 1;
			pre = i;
		}
		// pre never exceeds the length, so the last piece is always added and n is separators plus
		// one. "a.b." gives ["a", "b", ""]; unlike String.split, the gap is literal and trailing
		// empty pieces are kept.
		if (pre <= src.length())
			n++;

		String r[] = new String[n];

		pre = 0;
		i = 0;
		for (int c = 0; c < n; c++) {
			// After the last separator indexOf returns -1, and the rest of the string is taken.
			i = src.indexOf(gap, pre);
			if (i >= 0) {
				r[c] = src.substring(pre, i);
			} else {
				r[c] = src.substring(pre);
			}

			pre = i + 1;
		}
		return r;
	}


	/**
	* 功能描述：验证输入的金额格式\数字形式\整数位和小数位的个数 
	* @return  <br>
	*          <br>0.为空
	*          <br>1.正确
	*          <br>2.小数点后数字大于两位
	*          <br>3.金额大于max
	*          <br>4.金额为0
	*/
	public static  int scanMoney(String inputStr, float max) {
	       int ret = 0;  //默认为空
	       int y;      //余数
	       // Whitespace-only input returns 0.
	       if (!(inputStr.trim().equals(""))) { 
	          int i1;
	           //判断inputStr中是否包含点
	           if (inputStr.indexOf(".") != -1) {            
	               //判断是否第一个字符为"."
	               if (inputStr.startsWith(".")) {
	                  return 4;
	               }
	               // A dot as first or last character, as in ".5" or "5.", counts as zero (4).
	               if (inputStr.indexOf(".") == inputStr.length() - 1) {
	                  return 4;
	               }
	               // "0.0" and anything starting "0.00" give 4, so "0.001" is 4 while "0.05"
	               // passes. A leading zero not followed by a dot, as in "05.5", also gives 4.
	               if (inputStr.equals("0.0")||inputStr.startsWith("0.00")) {
	                   return 4;
	               }
	               if (inputStr.substring(0, 1).equals("0") && !inputStr.startsWith("0.")) {
	                   return 4;
	               }
	              i1 = inputStr.indexOf(".");
	              // y counts the digits after the dot. The max check comes first, so "12.345"
	              // returns 3 with max 10 and 2 with max 100.
	              y = inputStr.length() - i1 - 1;   //余数
	              if (Float.valueOf(inputStr).floatValue() > max) {  //金额大于max
	                 return 3;
	              }
	              else {
	                 // 小数超过2位则为非法
	                 if (y > 2) {
	                    return 2;
	                 }
	              }
	            }
	            else {
	            	
                 // Without a dot, "0" and "05" both give 4.
                 if (inputStr.substring(0, 1).equals("0") && !inputStr.startsWith("0.")) {
                     return 4;
                 }
	          	
	          	
	             // Float.valueOf is not caught, so text such as "abc" throws
	             // NumberFormatException.
	             if (Float.valueOf(inputStr).floatValue() > max) {  //金额大于max
	                 return 3;
	              }
	            }
	            // Reached only when every check passes; for example "0.5" with max 1 returns 1.
	            ret = 1;
	        }
	        return ret;
	    }
	     
		public static String parseId(String str) {
			if (str!=null&&str.length()!=0) {
				// Strings of 5 or more characters keep two at each end, so "12345678" becomes
				// "12****78". Shorter ones come back unchanged; null and "" give "".
				if (str.length()>=5) {
				  String str2 =str.substring(2,str.length()-2);
				  String str3 = "";
				  for(int i=0;i<str2.length();i++){
					  str3+="*";
				  }
				  str = str.substring(0, 2) + str3 + str.substring(str.length()-2);
				}				
			}else {
				str = "";
			}
			return str;
		}
		
	     /**
	      * 功能描述：验证信用卡有效段时间输入的合法性
	      * 
	      * @return 2.值不合法
	      * @return 1.值合法
	      * @return 0.为空或为00
	      */
	     public static int isValidate(int type, String str) {
	        int ret = 1;
	        // Only "00" and "" give 0; other text must parse as an int or Integer.valueOf throws.
	        // With type 1 the value must lie in 1..12, so "13" or "0" gives 2; other types give 1
	        // for any number.
	        if (!(str.equals("00")) && !(str.equals(""))) {
	           int s=Integer.valueOf(str);
	           if (type == 1) {
	              if (s < 1 || s > 12) {
	                   ret = 2;
	              }
	           }
	        }else{
	        	ret = 0;
	        }
	        return ret;
	     }
	 
		 /**
		 * 校验密码长度
		 * 
		 * @param inputStr
		 * @return  1.正确
		 *          0.空
		 *          -1.密码位数 < minLength 错误
		 *          2.密码位数 > maxLength 错误
		 */
		public static int scanPassword(String inputStr, int minLength, int maxLength) {
		     // Emptiness is judged after trim, but lengths count the raw string, so "   " gives 0
		     // while " ab " counts as 4. Too long is checked before too short.
		     if (inputStr.trim().equals("")) {
		         return 0;
		     }
		     if (inputStr.length() > maxLength) {
		        return 2;
		     }
		     if (inputStr.length() < minLength) {
		        return -1;
		     }
		     return 1;
		}
		
		/**
		 * 弹出Toast提示
		 * 
		 * @param context
		 * @param info
		 * @param isLong 为2时长时间显示，否则短时间显示
		 */
		public static void showToastInfo(Context context, String info,
				int isLong) {
			if (isLong == 2) {
				Toast.makeText(context, info, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
			}
		}
		
		/**
		 * 浮动 Toast
		 * @param context
		 * @param txt
		 * @return
		 */
		public static Toast getToast(Context context, String txt) {
			// Reuse happens only for the identical Context object: the old toast is cancelled and
			// its text replaced. The returned Toast is not shown; the caller must call show().
			if (toastContext == context) {
				toast.cancel();
				toast.setText(txt);
				return toast;
			}
			toastContext = context;
			toast = Toast.makeText(context, txt, Toast.LENGTH_SHORT);
			return toast;
		}
		
		/**
		 * 功能描述：比较时间大小
		 * 
		 * @return 1.start_day <= end_day
		 * @return 2.start_day > end_day
		 */
	public static int scanDates(String start_day, String end_day) {  
		int ret = 1;
		// Removing non-digits turns "yyyy-MM-dd" into an 8-digit int, so both inputs need the same
		// format for numeric order to match date order. Input with no digits throws
		// NumberFormatException.
		String s = start_day.replaceAll("\\D", ""); 
		String e = end_day.replaceAll("\\D", ""); 
		if(Integer.valueOf(s).intValue() > Integer.valueOf(e).intValue()){
			ret = 2;
		}
		return ret;
	  }
	

	public static String[] getCurrentDate() {
		String day_arr[] = new String[2];
		SimpleDateFormat dateFormat;
		String day;
		// Formats with the device's default time zone and locale.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		day = dateFormat.format(new Date());
		String[] cur_arr = day.split("-");
		int year = Integer.valueOf(cur_arr[0]);
		int month = Integer.valueOf(cur_arr[1]);
		boolean isLeap = false;
		// Gregorian rule: divisible by 4 but not by 100, or divisible by 400. It only affects
		// February's last day.
		if((year % 4 == 0) && (year % 100 != 0)
				|| ((year % 400 == 0))){
				isLeap = true;
		}
		// The month keeps its zero padding from "MM", so the results read "yyyy-MM-01" and
		// "yyyy-MM-" followed by the month's last day.
		String first_day = cur_arr[0]+"-"+cur_arr[1]+"-01";
		String last_day;
		if(month == 1 ||month == 3 ||month == 5||
				month == 7 ||month == 8 ||month == 10||month == 12){
			last_day = cur_arr[0]+"-"+cur_arr[1]+"-31";
		}else if(month== 2){
			if(isLeap){
				last_day = cur_arr[0]+"-"+cur_arr[1]+"-29";
			}else{
				last_day = cur_arr[0]+"-"+cur_arr[1]+"-28";
			}
		}else{
			last_day = cur_arr[0]+"-"+cur_arr[1]+"-30";
		}
		day_arr[0] = first_day;
		day_arr[1] = last_day;
		return day_arr;
	}

	/**
	 * <br>功能简述:	将当前获得焦点的EditText的光标移到文本末尾
	 * @param et1
	 * @param et2
	 * @param et3
	 */
	public static void keepEditTextFocus (EditText et1, EditText et2,EditText et3){
		// Only the first focused field, checked in the order et1, et2, et3, gets its cursor moved
		// to the end. If none has focus nothing changes.
		if(et1.isFocused()){
			et1.setSelection(et1.getText().toString().length(),et1.getText().toString().length());			

		}else if(et2.isFocused()){
			et2.setSelection(et2.getText().toString().length(),et2.getText().toString().length());			

		}else if(et3.isFocused()){
			et3.setSelection(et3.getText().toString().length(),et3.getText().toString().length());			
		}
	}
	
	/**
	 * 将数字字符串按每两位压缩为8字节，不足部分以0xF填充
	 */
	static byte[] packDigits(String s) {
        int len = s.length();
        byte[] bs = new byte[8];
        // Every byte starts as 0xFF and each digit is ANDed into its nibble, so unused nibbles
        // stay 0xF. "123" packs to 0x12, 0x3F, then six 0xFF bytes; at most 16 digits fit and
        // later ones are ignored.
        for (int i = 0; i < bs.length; i++) {
            bs[i] = -1;
        }
        int ic = 0;
        for (int i = 0; i < bs.length && ic < len; i++) {
            // High nibble first: for '1', (1 << 4) | 0x0F is 0x1F, and 0xFF & 0x1F leaves 0x1F.
            bs[i] &= ((s.charAt(ic++) - '0') << 4) | 0x0F;
            if (ic >= len)
                break;
            // Low nibble: '2' gives 2 | 0xF0 = 0xF2, and 0x1F & 0xF2 = 0x12.
            bs[i] &= (s.charAt(ic++) - '0') | 0xF0;
       }
        return bs;
    }
	
	
	/**
	 * 弹出提示对话框
	 * @param context 调用页面的context
	 * @param info 对话框内容
	 * @param title 对话框标题
	 * @param iconId 对话框icon
	 * @return 确定按钮的点击结果
	 */
	public static int showAlertDialog(Context context, final String info, final String title ,int iconId) {
		// Each call replaces the static alertDialog with the new dialog.
		alertDialog = new AlertDialog.Builder(context).setMessage(info)
				.setIcon(iconId)
				.setPositiveButton("确    定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								// Writes the flag shared by every dialog this method creates.
								alertResult = 1;
							}

						}).create();
		alertDialog.setTitle(title);
		alertDialog.show();	

		return alertResult;
}
	/**
	 * 弹出AlteryDialog
	 * @param context 			调用页面的context
	 * @param msgTitle 			弹出框的Title
	 * @param msgContext 		弹出框的具体内容
	 * @param iconId 			弹出框的icon
	 * @param canFinish 		当点击确定时是否需要关闭当前页面
	 */
	public static void showAlertDialog2(Context context, final String msgTitle, final String msgContext,int iconId,final boolean canFinish) {
			// context must be an Activity, because it is cast for finish() and isFinishing().
			AlertDialog okDlg = new AlertDialog.Builder(context).setMessage(msgContext)
					.setIcon(iconId)
					.setPositiveButton("确    定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									// OK finishes the activity only when canFinish is true.
									// Otherwise the button just closes the dialog.
									if(canFinish==true){
										((Activity) context).finish();
									}
								}
	
							}).create();
			okDlg.setTitle(msgTitle);	
			 //禁止点击对话框以外的地方关闭
			 okDlg.setCanceledOnTouchOutside(false);
			 okDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					 // Back or Search finishes the activity whatever canFinish is. Returning false
					 // lets the dialog still handle the key, so Back also closes it.
					 if(keyCode == KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_SEARCH){
						 ((Activity)context).finish();
					 }
					 return false;
				}
				});
			// Skips show() when the activity is already finishing, because attaching a dialog
			// window to it can fail.
			if (!((Activity) context).isFinishing()) {
				okDlg.show();
			}

	}
}
