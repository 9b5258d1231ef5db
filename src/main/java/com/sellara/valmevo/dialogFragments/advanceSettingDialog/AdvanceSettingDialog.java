/*
 * A dialog for entering a place name, a latitude and longitude as degrees plus minutes, and a time
 * zone offset as hours plus minutes, returned to the host activity as decimal numbers through
 * OnMyDialogResult. newInstance stores starting values in the arguments, and onCreateView prefills
 * the fields from them unless a sentinel value is present. Radio group listeners keep the sign
 * strings for latitude, longitude and offset, while text watchers re-run a range check on each
 * edit, storing the result in a flag field and toggling an error label. On save, every check runs
 * again, each value is turned into signed decimal text and parsed, and finish is called before the
 * dialog dismisses.
 */
package com.sellara.valmevo.dialogFragments.advanceSettingDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sellara.valmevo.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class AdvanceSettingDialog extends DialogFragment implements View.OnClickListener {

    Context context;
    private RadioGroup latiudeGroup,logitudeGroup,plusMinusGroup;
    private FancyButton closeDailog,saveBtn;
    private EditText latDegree,latMinute,longDegree,longMinute,hour,minute;
    private TextView setLatError,setLangError,sethourerror,setminuteerror,setLatDegreeError,setLangDegreeError;
    /**
     * The three sign strings hold "" for north, east and plus, or "-" for south, west and minus;
     * on save they are prefixed to the numeric text.
     */
    private String northSouth,eastWest,plusMiuns,lat,lang,tz;
    private EditText birthPlaceName;

    private OnMyDialogResult onMyDialogResult;

    /**
     * Each flag holds the latest range-check result for one field; they start false and become
     * true only after a check runs on non-empty text.
     */
    boolean langboolean=false;
    boolean latboolean= false;
    boolean hourboolean=false;
    boolean minuteboolean=false;
    boolean latDegreeBoolean=false;
    boolean langDegreeBoolean=false;

    /**
     * Values go in under the keys BLAT, BLANG, BTZ and placeName; onCreateView skips the prefill
     * when lat or lang is -1.0 or tz is -99.0.
     */
    public static AdvanceSettingDialog newInstance(double lat, double lang, double tz, String placeName) {

        Bundle args = new Bundle();

        args.putDouble("BLAT",lat);
        args.putDouble("BLANG",lang);
        args.putDouble("BTZ",tz);
        args.putString("placeName",placeName);

        AdvanceSettingDialog fragment = new AdvanceSettingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.advance_setting_dailog, null);
        inIt(view);

        closeDailog.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        // Signs are reset to the positive defaults before the prefill, which sets "-" only for
        // negative values.
        northSouth = "";
        eastWest= "";
        plusMiuns = "";
        //Prefill the fields from the passed values
        if(getArguments().getDouble("BLAT")!=-1.0 && getArguments().getDouble("BLANG")!=-1.0 && getArguments().getDouble("BTZ")!=-99.0){
            // The decimal value is split into whole degrees and minutes, e.g. 12.5 gives "12" and
            // "30"; the sign is dropped and shown by the radio group instead.
            latDegree.setText(""+formattedDegree(getArguments().getDouble("BLAT")));
            latMinute.setText(""+formattedMinute(getArguments().getDouble("BLAT")));

            // These check calls run before the group listeners are registered below, so the sign
            // strings are set here directly instead of through a listener.
            if (getArguments().getDouble("BLAT") >= 0){
                //latitude group positive selected
                latiudeGroup.check(R.id.north);

            }else {
                northSouth = "-";
                latiudeGroup.check(R.id.south);
            }

            //Seting Longitude Group East/ West selectopn
            if (getArguments().getDouble("BLANG") >=0){
                //longitude group positive selected
                logitudeGroup.check(R.id.east);

            }else {
                eastWest = "-";
                logitudeGroup.check(R.id.west);
            }
            //Setting Time Zone Plus Minus group for selectopn
            if (getArguments().getDouble("BTZ") >=0){
                //time zone group positive selected
                plusMinusGroup.check(R.id.plus);
                plusMiuns = "";

            }else {
                plusMiuns = "-";
                plusMinusGroup.check(R.id.minus);
            }

            birthPlaceName.setText(getArguments().getString("placeName"));

            //setting hour and min here
            String str = String.valueOf(getArguments().getDouble("BTZ"));
            // The offset is split at the decimal point of its text form, e.g. 5.5 gives "5" and
            // "5", and -3.75 gives "-3" and "75".
            String[] splitedStr = str.split("\\.");
            // The integer part keeps the sign, e.g. "-3", so abs leaves only the hour count.
            int hourInInt = Math.abs(Integer.parseInt(splitedStr[0]));
            hour.setText(""+hourInInt);
            // Minutes come from the fraction times 60, truncated: 5.5 gives (5.5 - 5) * 60 = 30,
            // and -3.75 gives (-3.75 + 3) * 60 = -45, shown as 45.
            int minutehere = (int) ((getArguments().getDouble("BTZ") - Integer.parseInt(splitedStr[0]))*60);
            minute.setText(""+Math.abs(minutehere));
            longDegree.setText(formattedDegree(getArguments().getDouble("BLANG")));
            longMinute.setText(formattedMinute(getArguments().getDouble("BLANG")));


        }

        // Keeps northSouth in step with later user changes to the latitude group.
        latiudeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
            {
                if (checkedId == R.id.north) {
                    northSouth = "";
                } else if (checkedId == R.id.south) {
                    northSouth = "-";
                }
            }

        });

        // Keeps eastWest in step with the longitude group.
        logitudeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
            {
                if (checkedId == R.id.east) {
                    eastWest= "";
                } else if (checkedId == R.id.west) {
                    eastWest = "-";
                }
            }

        });


        // Keeps plusMiuns in step with the offset sign group.
        plusMinusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
            {
                if (checkedId == R.id.minus) {
                    plusMiuns = "-";
                } else if (checkedId == R.id.plus) {
                    plusMiuns = "";
                }
            }

        });

//Lat longitiude Text Chaging listner

        CheckTextChangeListener(latDegree,latDegreeBoolean,setLatDegreeError,"LATDEGREE");
        // Watchers are added after the prefill, so prefilled text sets no flag until it is edited;
        // onClick re-runs every check on save, so the flags are current either way.
        CheckTextChangeListener(longDegree,langDegreeBoolean,setLangDegreeError,"LONGDEGREE");
        CheckTextChangeListener(latMinute,latboolean,setLatError,"LAT");
        CheckTextChangeListener(hour,hourboolean,sethourerror,"HOUR");
        CheckTextChangeListener(minute,minuteboolean,setminuteerror,"MINUTE");
        CheckTextChangeListener(longMinute,langboolean,setLangError,"LONG");
        return view;
    }

    /**
     * Minute check: any integer below 60 passes and hides the error label. Empty text returns b
     * unchanged and leaves the label as it was.
     */
    private boolean TextCheck(EditText minute, boolean b, TextView setError) {

        String mnu = ""+minute.getText().toString();

        if (mnu.equalsIgnoreCase("")){

        }else{
            int number = Integer.parseInt(mnu);

            if (number<60){
                b=true;
                setError.setVisibility(View.GONE);
            }else {
                b=false;
                setError.setVisibility(View.VISIBLE);
            }

        }
        return b;
    }

    /**
     * Latitude degrees pass up to 90 inclusive, e.g. 90 passes and 91 shows the error; empty text
     * returns b unchanged.
     */
    private boolean CheckLatDegree(EditText minute, boolean b, TextView setError) {

        String mnu = ""+minute.getText().toString();

        if (mnu.equalsIgnoreCase("")){

        }else{
            int number = Integer.parseInt(mnu);

            if (number<=90){
                b=true;
                setError.setVisibility(View.GONE);
            }else {
                b=false;
                setError.setVisibility(View.VISIBLE);
            }

        }
        return b;
    }

    /**
     * Longitude degrees pass up to 180 inclusive, e.g. 180 passes and 181 shows the error; empty
     * text returns b unchanged.
     */
    private boolean CheckLangDegree(EditText minute, boolean b, TextView setError) {

        String mnu = ""+minute.getText().toString();

        if (mnu.equalsIgnoreCase("")){

        }else{
            int number = Integer.parseInt(mnu);

            if (number<=180){
                b=true;
                setError.setVisibility(View.GONE);
            }else {
                b=false;
                setError.setVisibility(View.VISIBLE);
            }

        }
        return b;
    }

    /**
     * Offset hours must be below 14, so 13 passes and 14 shows the error; empty text returns b
     * unchanged.
     */
    private boolean TextCheckHour(EditText minute, boolean b, TextView setError) {

        String mnu = ""+minute.getText().toString();

        if (mnu.equalsIgnoreCase("")){

        }else{
            int number = Integer.parseInt(mnu);

            if (number<14){
                b=true;
                setError.setVisibility(View.GONE);
            }else {
                b=false;
                setError.setVisibility(View.VISIBLE);
            }

        }
        return b;
    }

    /**
     * Offset minutes pass only as 0, 15, 30 or 45, e.g. "30" passes and "20" shows the error; a
     * lone "-" or "_" is rejected before any parsing.
     */
    private boolean TextCheckMinute(EditText minute, boolean b, TextView setError) {

        String mnu = minute.getText().toString();

        if (mnu.equalsIgnoreCase("") || mnu.isEmpty()){

        }else{


            if (mnu.equals("_") || mnu.equals("-")){
                b=false;
                setError.setVisibility(View.VISIBLE);
            }else {
                int number = Integer.parseInt(mnu);
                if (number==0 || number==15 || number== 30 || number== 45){
                    b=true;
                    setError.setVisibility(View.GONE);
                }else {
                    b=false;
                    setError.setVisibility(View.VISIBLE);
                }
            }
        }

        return b;
    }

    // Add Text Change Listener
    private void CheckTextChangeListener(final EditText minute, final boolean b, final TextView setError, final String fromData) {
        // The check runs in onTextChanged on every edit. fromData, compared case-insensitively,
        // picks both the check and the flag field that receives its result, and an unmatched tag
        // does nothing. b is the flag value captured at registration, which an empty field writes
        // back.
        minute.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (fromData.equalsIgnoreCase("LAT")){
                    latboolean = TextCheck(minute,b,setError);
                }else if (fromData.equalsIgnoreCase("LONG")){
                    langboolean = TextCheck(minute,b,setError);
                }
                else if (fromData.equalsIgnoreCase("HOUR")){
                    hourboolean = TextCheckHour(minute,b,setError);
                }
                else if (fromData.equalsIgnoreCase("MINUTE")){
                    minuteboolean = TextCheckMinute(minute,b,setError);
                }else if (fromData.equalsIgnoreCase("LATDEGREE")){
                    latDegreeBoolean = CheckLatDegree(minute,b,setError);
                }else if (fromData.equalsIgnoreCase("LONGDEGREE")){
                    langDegreeBoolean = CheckLangDegree(minute,b,setError);
                }
            }
        });
    }

    /**
     * Must run before onCreateView touches any view field, since the prefill and every listener
     * use the views looked up here.
     */
    private void inIt(View view) {
        closeDailog = view.findViewById(R.id.closeDailog);
        saveBtn = view.findViewById(R.id.saveBtn);
        latDegree = view.findViewById(R.id.latDegree);
        latMinute = view.findViewById(R.id.latMinute);
        longDegree= view.findViewById(R.id.longDegree);
        longMinute = view.findViewById(R.id.longMinute);

        hour= view.findViewById(R.id.hour);
        minute = view.findViewById(R.id.minute);

        latiudeGroup = view.findViewById(R.id.latitudeGroup);
        logitudeGroup = view.findViewById(R.id.longitudeGroup);
        plusMinusGroup= view.findViewById(R.id.timeZoneGroup);

        setLatError= view.findViewById(R.id.setLaterror);
        setLangError= view.findViewById(R.id.setLangerror);
        sethourerror = view.findViewById(R.id.sethourerror);
        setminuteerror = view.findViewById(R.id.setminuteerror);
        birthPlaceName = view.findViewById(R.id.birthPlaceName);
        setLatDegreeError = view.findViewById(R.id.setLatDegreeError);
        setLangDegreeError = view.findViewById(R.id.setLangDegreeError);
    }



    /**
     * Implemented by the host activity; it receives the decimal latitude, longitude, offset and
     * place name after a successful save.
     */
    public interface OnMyDialogResult {
        void finish(double bLat, double bLng, double bTz, String placeName);
    }

//Attach to Context , So that we can access interface method from Parent Activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host comes from getActivity rather than the context parameter, so the hosting
        // activity must implement OnMyDialogResult or this cast throws when the dialog attaches.
        onMyDialogResult = (OnMyDialogResult)getActivity();
    }


    //Make the dialog full width
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and writes the window attributes back, with the height wrapping the
        // content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        // Close dismisses without calling finish, so the host receives nothing.
        if (id == R.id.closeDailog) {
                dismiss();

        } else if (id == R.id.saveBtn) {

                // The name is counted after trimming, so a name made only of spaces is rejected
                // with the same toast.
                int count = birthPlaceName.getText().toString().trim().length(); //character count
                if (count>=1){
                    // Any one of the six number fields being empty shows the toast and skips all
                    // checks.
                    if(latDegree.getText().toString().equalsIgnoreCase("") || latMinute.getText().toString().equalsIgnoreCase("") ||
                            longDegree.getText().toString().equalsIgnoreCase("")  || longMinute.getText().toString().equalsIgnoreCase("") ||
                            hour.getText().toString().equalsIgnoreCase("") || minute.getText().toString().equalsIgnoreCase("")){
                        Toast.makeText(getActivity(), R.string.please_fill_mandatory_fields, Toast.LENGTH_SHORT).show();
                    } else {




                                //Storing Final Value in Class Variable
                                latboolean = TextCheck(latMinute,latboolean,setLatError);
                                // Every field is non-empty at this point, so each check computes
                                // its result from the current text instead of returning the passed
                                // flag.
                                hourboolean = TextCheckHour(hour,hourboolean,sethourerror);
                                minuteboolean = TextCheckMinute(minute,minuteboolean,setminuteerror);
                                langboolean = TextCheck(longMinute,langboolean,setLangError);
                                latDegreeBoolean = CheckLatDegree(latDegree,latDegreeBoolean,setLatDegreeError);
                                langDegreeBoolean = CheckLangDegree(longDegree,langDegreeBoolean,setLangDegreeError);


                                // All six checks must pass; otherwise nothing is returned and only
                                // the toast is shown.
                                if (latboolean && langboolean && hourboolean && minuteboolean && latDegreeBoolean && langDegreeBoolean){
                                    if (northSouth.equalsIgnoreCase("")){
                                        // Degrees and minutes become a decimal, e.g. "12" and "30"
                                        // give 12.5, and with south chosen lat becomes "-12.5".
                                        lat = ""+formattedLatLong(Double.valueOf(latDegree.getText().toString()),
                                                Double.valueOf(latMinute.getText().toString()));
                                    }else {
                                        String formatted = ""+formattedLatLong(Double.valueOf(latDegree.getText().toString()),
                                                Double.valueOf(latMinute.getText().toString()));
                                        lat = "-"+formatted;
                                    }

                                    //Setting Longitude
                                    if (eastWest.equalsIgnoreCase("")){
                                        lang = ""+formattedLatLong(Double.valueOf(longDegree.getText().toString()),
                                                Double.valueOf(longMinute.getText().toString()));
                                    }else {
                                        String formatted = ""+formattedLatLong(Double.valueOf(longDegree.getText().toString()),
                                                Double.valueOf(longMinute.getText().toString()));
                                        lang = "-"+formatted;
                                    }

                                    //Time Zone
                                    try {
                                        // Minutes are scaled by integer division, minute * 100 /
                                        // 60, so 15, 30 and 45 become 25, 50 and 75. For example,
                                        // hour 5 with minute 30 gives "5.50", and with minus
                                        // chosen it gives "-5.50".
                                        if (plusMiuns.isEmpty()) {
                                            tz =   hour.getText().toString()+"."+ (Integer.parseInt(minute.getText().toString()))*100/60;
                                        } else {
                                            tz = "-"+  hour.getText().toString()+"."+ (Integer.parseInt(minute.getText().toString()))*100/60;
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        if (plusMiuns.equalsIgnoreCase("")){
                                            tz =   hour.getText().toString()+"."+ (Integer.parseInt(minute.getText().toString()))*100/60;
                                        }else {
                                            tz = "-"+  hour.getText().toString()+"."+ (Integer.parseInt(minute.getText().toString()))*100/60;
                                        }
                                    }
                                    // The three strings are parsed to doubles and handed to the
                                    // host before the dialog closes.
                                    onMyDialogResult.finish(Double.valueOf(lat), Double.valueOf(lang),Double.valueOf(tz),birthPlaceName.getText().toString());
                                    dismiss();

                                } else {
                                    //Please Enter proper Values
                                    Toast.makeText(getActivity(), R.string.please_fill_mandatory_fields, Toast.LENGTH_SHORT).show();
                                }

                    }
                }else {
                    Toast.makeText(getActivity(), R.string.please_fill_mandatory_fields, Toast.LENGTH_SHORT).show();
                }

        }
    }

    /**
     * Adds the minutes as a fraction of a degree, e.g. 12 and 30 give 12.5.
     */
    public static Double formattedLatLong(double degree, double minute){
        return (degree + minute/60);
    }

    /**
     * Takes the floor of the absolute value and pads it to at least two digits, e.g. -7.25 gives
     * "07". The padded text contains only digits, so String.format returns it unchanged.
     */
    public static String formattedDegree(double fDegree){
        int value = 0;
        double d = fDegree;
        if (d < 0) {
            d = fDegree * -1;
        }
        value = (int) Math.floor(d);
        String formattedZero = padZero(value);
        String newValue = String.format(formattedZero);
        return newValue;
    }

    /**
     * Takes the fraction of the absolute value times 60, truncated and padded, e.g. 7.25 gives
     * 0.25 * 60 = 15, so "15".
     */
    public static String formattedMinute(double fMinute){
        int intPart =0;
        double d = fMinute;
        if (d < 0) {
            d = fMinute * -1;
        }
        intPart = (int) d;
        double diff = (d- intPart) * 60;
        String formattedZero = padZero((int)diff);
        String newValue = String.format(formattedZero);
        return newValue;
    }

    /**
     * Values up to 9 get a leading zero, e.g. 7 gives "07", while 12 stays "12".
     */
    public static String padZero(int source) {
        if (source > 9){
            return "" + source;
        }else{
            return "0" + source;
        }
    }
}
