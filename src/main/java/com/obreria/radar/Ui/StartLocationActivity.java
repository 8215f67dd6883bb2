/*
 * Collects a destination from an autocomplete field and passes it on to SpeedLimitActivity. While
 * the user types, the field's PredictionAdapter hands its PredictionFilter the text; the filter
 * calls fetchPredictions on the filter's worker thread, which queries the Places autocomplete web
 * service and returns the description strings, and publishResults swaps them into the adapter on
 * the UI thread. onCreate also shows the interstitial ad kept in SplashActivity, or asks it to
 * load if it is not ready yet.
 */
package com.obreria.radar.Ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.TextView;

import com.obreria.radar.MyApplication;
import com.obreria.radar.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import maes.tech.intentanim.CustomIntent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartLocationActivity extends AppCompatActivity implements View.OnClickListener {

    AutoCompleteTextView locationEditText;
    TextView NextText;
    TextView mAdsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_form_activty);
        initView();
        if (MyApplication.isNetworkAvailable()) {
            // An ad that is already loaded is shown now; otherwise a load is started, so it may be
            // ready for a later screen. Without a network, or with no ad object, nothing happens.
            if (SplashActivity.interstitialAd != null &&
                    SplashActivity.interstitialAd.isAdLoaded())
                SplashActivity.interstitialAd.show();
            else if (SplashActivity.interstitialAd != null)
                SplashActivity.interstitialAd.loadAd();
        }
        initializeClickListener();
    }

    private void initView() {
        locationEditText = findViewById(R.id.location_editText);
        // Suggestions come from PredictionAdapter, which fetches them from the web as text is
        // typed.
        locationEditText.setAdapter(new PredictionAdapter(this, this, R.layout.adp_auto_complete));
        NextText = findViewById(R.id.next_text);
        locationEditText.setMaxLines(1);
        mAdsText = findViewById(R.id.adstext);

    }

    private void initializeClickListener() {
        NextText.setOnClickListener(this);
        mAdsText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_text:
                // Only a non-empty field moves on; otherwise an alert asks for a destination.
                if (verificationFunction()) {
                    Intent intent = new Intent(StartLocationActivity.this, SpeedLimitActivity.class);
                    // The typed text goes under the "Location" key, which the next screen must
                    // read with the same key.
                    intent.putExtra("Location", locationEditText.getText().toString());
                    startActivity(intent);
                    // The slide animation is applied right after startActivity so it covers this
                    // transition.
                    CustomIntent.customType(StartLocationActivity.this, "left-to-right");
                } else {
                    new AlertDialog.Builder(StartLocationActivity.this).
                            setMessage("Please enter Destination").
                            setNegativeButton("Ok", new DismissListener()).
                            show();
                }
                break;
        }
    }

    private boolean verificationFunction() {
        // Any character counts, so text of only spaces passes.
        return !(locationEditText.getText().toString().isEmpty());
    }

    /**
     * Closes the alert; used as its only button's listener.
     */
    class DismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Holds the suggestion strings for the autocomplete field; getCount and getItem read the list
     * the filter last published.
     */
    private class PredictionAdapter extends ArrayAdapter implements Filterable {

        StartLocationActivity activity;
        /**
         * Null until the first published result; getCount treats that as zero items.
         */
        private ArrayList predictions;

        public PredictionAdapter(final StartLocationActivity activity, final Context context, final int textViewResourceId) {
            super(context, textViewResourceId);
            try {
                this.activity = activity;
            } catch (IndexOutOfBoundsException indexException) {
                indexException.printStackTrace();
            }
        }

        /**
         * Runs performFiltering on a background thread, as Filter does, so the blocking network
         * fetch stays off the UI thread.
         */
        class PredictionFilter extends android.widget.Filter {
            PredictionAdapter adapter;

            PredictionFilter(PredictionAdapter adapter) {
                try {
                    this.adapter = adapter;
                } catch (IndexOutOfBoundsException indexexception) {
                    indexexception.printStackTrace();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint returns empty results with a count of 0.
                if (constraint != null) {
                    ArrayList predictions = adapter.activity.fetchPredictions(constraint.toString());
                    filterResults.values = predictions;
                    filterResults.count = predictions.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list the adapter reads changes here, on the UI thread.
                if (results != null)
                    adapter.predictions = (ArrayList) results.values;
                // A positive count redraws the list; zero tells the view the data is no longer
                // valid, which hides the dropdown.
                if (results != null && results.count > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetInvalidated();
                }
            }
        }

        /**
         * An index past the end logs the error and gives an empty string instead of throwing.
         */
        public String getPrediction(final int index) {
            try {
                return this.predictions.get(index).toString();
            } catch (IndexOutOfBoundsException indexexception) {
                indexexception.printStackTrace();
                return "";
            }
        }

        @Override
        public int getCount() {
            int size = 0;
            try {
                // When predictions is null the size check throws, and the catch below leaves the
                // count at 0.
                if (this.predictions.size() > 0) {
                    size = this.predictions.size();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return size;
        }

        /**
         * Each call builds a new filter bound to this adapter.
         */
        @Override
        public android.widget.Filter getFilter() {
            try {
                return new PredictionFilter(this);
            } catch (NullPointerException e) {
                e.printStackTrace();
                return new PredictionFilter(this);
            }
        }

        @Override
        public Object getItem(final int index) {
            try {
                return getPrediction(index);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Blocks while it queries the autocomplete web service, so it must run off the UI thread, as
     * the filter does. It returns the "description" of each prediction in order, or null on any
     * network or top-level parse failure.
     */
    public ArrayList fetchPredictions(String place_location) {
        StringBuilder jsonResults = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            // The text is URL-encoded before being appended, so "New York" becomes
            // "&input=New+York".
            String input = "&input=" + URLEncoder.encode(place_location, "utf8");
            URL url = new URL("https://maps.googleapis.com/maps/api/place/autocomplete/json?key=YOUR_API_KEY" + input);
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            // Reads the reply in 1024-character chunks until read returns -1 at end of stream.
            char[] buff = new char[1024];
            while (true) {
                int read = in.read(buff);
                if (read == -1) {
                    break;
                }
                jsonResults.append(buff, 0, read);
            }
            if (conn != null) {
                conn.disconnect();
            }

            try {
                // Parses the body as one JSON object and takes its "predictions" array; a reply
                // without that array falls to the null return below.
                JSONArray predsJsonArray = new JSONObject(jsonResults.toString()).getJSONArray("predictions");
                ArrayList predictions = new ArrayList(predsJsonArray.length());
                int i = 0;
                while (true) {
                    try {
                        if (i >= predsJsonArray.length()) {
                            break;
                        }
                        // Each description is also printed to standard output, followed by a
                        // separator line.
                        System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                        System.out.println("============================================================");
                        predictions.add(predsJsonArray.getJSONObject(i).getString("description"));
                        i++;
                    } catch (JSONException e) {
                        // Keep the predictions parsed so far.
                        return predictions;
                    }
                }
                return predictions;
            } catch (JSONException e) {
                return null;
            }

        } catch (MalformedURLException e) {
            if (conn != null) {
                conn.disconnect();
            }
            return null;
        } catch (IOException e) {
            if (conn != null) {
                conn.disconnect();
            }
            return null;
        } catch (Throwable throwable) {
            // Any other error or throwable also gives null, without closing the connection.
            return null;
        }

    }
}
