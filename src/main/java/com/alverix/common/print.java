/*
 * Static helpers that write messages to the Android log at error level.
 */
package com.alverix.common;

import android.util.Log;

public class print {
	 public static void message(String msg){
		 Log.e("Message is:",""+msg);
	 }
	 public static void message(String tag,String msg){
		 Log.e(""+tag,""+msg);
	 }

}
