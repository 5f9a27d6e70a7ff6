/*
 * Renders a list of received calls as rows showing caller name, number and date-time. Rows are
 * inflated once and their views cached in a ViewHolder stored as the row's tag, so recycled rows
 * skip the lookups. Tapping a row opens a dialog holding that caller's number, with buttons to
 * place a call or open a message to it.
 */
package com.valderel.imbusy.adapters;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valderel.imbusy.R;
import com.valderel.imbusy.models.RecevedCallsModel;

import io.realm.RealmList;

public class SampleAdapter extends ArrayAdapter<RealmList<RecevedCallsModel>> {

    private static final String TAG = "SampleAdapter";
    /**
     * The context this adapter was created with; the dialog is built on it.
     */
    Context mContext;
    /**
     * Held by reference; the constructor replaces this empty list with the caller's list, which
     * drives both the row count and the row contents.
     */
    RealmList<RecevedCallsModel> recevedCallsModels = new RealmList<RecevedCallsModel>();
    private Boolean fromFav = false;

    public SampleAdapter(Context context, RealmList<RecevedCallsModel> recevedCallsModels) {
        // Layout id 0 and no items are given to the base adapter, so the row count and views come
        // only from the overridden getCount and getView.
        super(context, 0);
        this.mContext = context;
        this.recevedCallsModels = recevedCallsModels;
    }

    @Override
    public int getCount() {
        return recevedCallsModels.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // A new row is inflated without attaching to the parent; a recycled row brings its cached
        // holder back through getTag.
        if (convertView == null) {

            convertView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.received_calls_listview_items, null, false);

            vh = new ViewHolder();

            vh.callerName = convertView.findViewById(R.id.callerName);
            vh.phoneNo = convertView.findViewById(R.id.phoneNo);
            vh.dateAndTime = convertView.findViewById(R.id.dateAndTime);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Set again on every bind so that a recycled row opens the dialog for the position it now
        // shows, not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {

                    showDialoge(recevedCallsModels.get(position).getCallerPhoneNumber(),mContext);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

            }
        });
        // Any failure while reading the item is printed and swallowed, leaving whatever text the
        // recycled row held before.
        try {
            vh.callerName.setText(recevedCallsModels.get(position).getCallerName());
            vh.phoneNo.setText(recevedCallsModels.get(position).getCallerPhoneNumber());
            vh.dateAndTime.setText(recevedCallsModels.get(position).getDateAndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {
        TextView callerName;
        TextView phoneNo;
        TextView dateAndTime;
    }


    /**
     * Builds a new dialog on each tap; the number is shown and captured by both button handlers.
     */
    private void showDialoge(final String phoneNO, final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.call_sms_dialog);
        dialog.setTitle("Title...");

        Button call = dialog.findViewById(R.id.call);
        Button msg = dialog.findViewById(R.id.msg);
        TextView contactNo = dialog.findViewById(R.id.contactNo);
        contactNo.setText(phoneNO);//setting the number in textView

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNO));
                // Without the CALL_PHONE permission granted the tap does nothing; no permission
                // request is made here.
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(intent);
                }
            }
        });
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a messaging screen with the number passed in the address extra rather than
                // sending anything directly.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", phoneNO);
                context.startActivity(smsIntent);

            }
        });

        dialog.show();
    }
}
