/*
 * Lists the received-call records stored in Realm, in reverse of query order, and lets the user
 * clear them after a confirmation. onCreate binds the views and calls showData, which opens the
 * Realm instance kept for the activity's lifetime. deleteData reuses that instance and onDestroy
 * closes it. An empty store shows a placeholder text and hides the clear button.
 */
package com.valderel.imbusy.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valderel.imbusy.R;
import com.valderel.imbusy.adapters.SampleAdapter;
import com.valderel.imbusy.models.RecevedCallsModel;
import com.valderel.imbusy.utils.ActivityManager;
import com.valderel.imbusy.utils.InitAdview;
import com.google.android.gms.ads.InterstitialAd;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.Collections;

public class ReceievedCallsActivity extends AppCompatActivity {
    TextView callLogsTv;
    ListView receieved_calls_Lv;
    Button clearLog;
    private SampleAdapter mAdapter;
    private Realm realm;
    /**
     * In-memory list handed to the adapter; showData appends to it, so it must be emptied before
     * showData runs again or rows would repeat.
     */
    RealmList<RecevedCallsModel> recevedCallsModels = new RealmList<>();
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receieved_calls);
        initialize();

        showData();
        new InitAdview(this);
    }
    private void initialize() {
        //ListView
        receieved_calls_Lv = findViewById(R.id.receieved_calls_Lv);
        callLogsTv = findViewById(R.id.callLogsTv);
        clearLog = findViewById(R.id.clearLog);
    }
    /**
     * Sets the default Realm configuration and, on the first call, opens the instance used later
     * by deleteData and closed in onDestroy.
     */
    public void showData(){
        RealmConfiguration config = new RealmConfiguration.Builder(this)
                .build();
        Realm.setDefaultConfiguration(config);
        if (realm == null) {
            realm = Realm.getInstance(config);
        }

        RealmResults<RecevedCallsModel> results = realm.where(RecevedCallsModel.class).findAll();

        // Appends rather than replaces, which is why deleteData clears the list before reloading.
        recevedCallsModels.addAll(results);
        //reverse for latest first
        Collections.reverse(recevedCallsModels);

        // Fill the list view
        if(recevedCallsModels !=null){
            // With rows, a new adapter is set over the same list; with none, the placeholder text
            // is shown and the clear button hidden.
            if(recevedCallsModels.size()!=0){
                callLogsTv.setVisibility(View.GONE);
                mAdapter = new SampleAdapter(this, recevedCallsModels);
                receieved_calls_Lv.setAdapter(mAdapter);
            }
            else{
                callLogsTv.setVisibility(View.VISIBLE);
                clearLog.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only OK deletes; Cancel just lets the dialog close.
     */
    public void clearLog(View view){
        showDialogOK("Are you sure you want to clear logs?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                deleteData();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                });
    }
    /**
     * Inside one write transaction it deletes every stored record, empties the in-memory list,
     * refreshes the adapter and reloads through showData. showData then finds no rows and shows
     * the placeholder.
     */
    private void deleteData() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // remove all stored calls
                RealmResults<RecevedCallsModel> result = realm.where(RecevedCallsModel.class).findAll();
                result.clear();

                recevedCallsModels.clear();
                mAdapter.notifyDataSetChanged();
                showData();
            }
        });
    }

    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setTitle("Confirm!")
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }
    @Override
    protected void onDestroy() {
        // Closes the instance opened in showData.
        realm.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back returns to the general screen and finishes this one.
        ActivityManager.goToGeneralActivity(this);
        finish();
    }

    public void backToParent(View view) {
        onBackPressed();
    }
}
