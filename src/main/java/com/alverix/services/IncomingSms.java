/*
 * Reads incoming SMS broadcasts, joins the bodies of all parts into one string, and passes its
 * last four characters as a code to whichever recovery or verification screen has a live instance.
 * Screens are reached through their static getInstance methods, and nothing is passed on when none
 * is present.
 */
package com.alverix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.alverix.common.AppLog;
import com.alverix.fragments.SubscriptionLoginFragment;
import com.alverix.fragments.SubscriptionProfileFragment;
import com.alverix.fragments.SubscriptionRegFragment;
import com.alverix.topbdnews.ActivityForgotPassword;

public class IncomingSms extends BroadcastReceiver {
    String  TAG="SubscriptionSys";
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            final Bundle bundle = intent.getExtras();

                if (bundle != null) {

                    final Object[] pdusObj = (Object[]) bundle.get("pdus");
                    // Each PDU becomes one SmsMessage and bodies are appended in PDU order, so a
                    // message split into several parts is rebuilt before any phrase check.
                    SmsMessage[] msgs = new SmsMessage[pdusObj.length];
                    String Message="";
                    for (int i = 0; i < pdusObj.length; i++) {
                        // From API 23 the format extra is passed so the PDU is decoded as 3GPP or
                        // 3GPP2; older versions use the single-argument call.
                        if (Build.VERSION.SDK_INT >= 23) {
                            String format = bundle.getString("format");
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i],format);
                        }else {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                        }
                        Message=Message+msgs[i].getMessageBody().toString();
                        String phoneNumber = msgs[i].getOriginatingAddress();
                        String user_id = msgs[i].getPseudoSubject();
                        AppLog.d(TAG,"getDisplayMessageBody: "+msgs[i].getDisplayMessageBody()+"\ngetPseudoSubject: "+msgs[i].getPseudoSubject()+
                                "\ngetTimestampMillis"+msgs[i].getTimestampMillis()+
                                "\ngetServiceCenterAddress"+msgs[i].getServiceCenterAddress()+
                                "\ngetPseudoSubject"+msgs[i].getPseudoSubject());
                        AppLog.d(TAG,"Body:" + Message+ " Number:"+phoneNumber+"user_id:"+user_id);
                    }
                    // The check runs on the joined body, and the phrase alone is longer than four
                    // characters, so substring(length-4) stays in range; a body ending "...code is
                    // 4821" passes "4821".
                    if(Message.contains("Your Top BDNews password recovery code is") &&  ActivityForgotPassword.getInstance()!=null){
                        ActivityForgotPassword.getInstance().smsAutoSubmission(Message.substring(Message.length()-4));
                        AppLog.d(TAG,"SubscriptionSys Recovery Body:" + Message+ ", Number:"+ Message.substring(Message.length()-4));
                    }
                    // Independent of the recovery check, so one SMS can feed both; only the first
                    // non-null instance, in the order registration, profile, login, receives the
                    // code.
                    if(Message.contains("This is your Top BDNews verification code :")){
                        if(SubscriptionRegFragment.getInstance()!=null){
                            SubscriptionRegFragment.getInstance().broadcastReceiverSMSReceived(Message.substring(Message.length()-4));
                            // The logged code comes from
                            // SubscriptionRegFragment.getVerificationCode in all three branches,
                            // while the value passed on is the last four characters.
                            AppLog.d(TAG,"1. MobileVerification Body:" + SubscriptionRegFragment.getVerificationCode(Message)+ " Number:"+ Message.substring(Message.length()-4));
                        }else if(SubscriptionProfileFragment.getInstance()!=null){
                            SubscriptionProfileFragment.getInstance().broadcastReceiverSMSReceived(Message.substring(Message.length()-4));
                            AppLog.d(TAG,"2. MobileVerification Body:" + SubscriptionRegFragment.getVerificationCode(Message)+ " Number:"+ Message.substring(Message.length()-4));
                        }else if(SubscriptionLoginFragment.getInstance()!=null){
                            SubscriptionLoginFragment.getInstance().broadcastReceiverSMSReceived(Message.substring(Message.length()-4));
                            AppLog.d(TAG,"3. MobileVerification Body:" + SubscriptionRegFragment.getVerificationCode(Message)+ " Number:"+ Message.substring(Message.length()-4));
                        }

                    }

                }
        }
    }
}
