/*
 * Shows a short toast with the given text on the given context.
 */
package com.valderel.imbusy.utils;

import android.content.Context;
import android.widget.Toast;

public class ShowLog {
    public static void showToast(Context context,String str){
        Toast.makeText(context,str,Toast.LENGTH_SHORT).show();
    }
}
