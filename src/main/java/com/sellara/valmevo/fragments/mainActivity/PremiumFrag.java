/*
 * Shows the premium reports screen, where six report cards and six tabs all open the same landing
 * activity. Every view goes to one click handler that pairs each card with a tab. The handler
 * checks Application.isClick() and then connectivity. It then starts LandingPageOne with an
 * integer "id" for the report and a shared-element transition from that report's image. When there
 * is no connection it shows InternetLostDialog through the child fragment manager instead.
 */
package com.sellara.valmevo.fragments.mainActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.LandingPageOne;
import com.sellara.valmevo.databinding.FragmentPremiumBinding;
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog;

public class PremiumFrag extends Fragment implements View.OnClickListener{

    /**
     * Set in onAttach only when the host context is an Activity. It is the context for the
     * intents, the connectivity check and the scene transitions below.
     */
    private Activity activity;
    private FragmentPremiumBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            activity= (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, because the fragment manager
        // adds the returned root view itself.
        binding = FragmentPremiumBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cards and tabs share this fragment as their listener. onClick sends each card and its
        // matching tab through the same case, so either view opens the same report.
        binding.premiumFrag.transistsReport.setOnClickListener(this);
        binding.premiumFrag.solarReturnReport.setOnClickListener(this);
        binding.premiumFrag.synastryReport.setOnClickListener(this);
        binding.premiumFrag.natalReport.setOnClickListener(this);
        binding.premiumFrag.compatibilityReport.setOnClickListener(this);
        binding.premiumFrag.vedicReport.setOnClickListener(this);

        binding.premiumFrag.natalTab.setOnClickListener(this);
        binding.premiumFrag.compatibilitytab.setOnClickListener(this);
        binding.premiumFrag.lifeTab.setOnClickListener(this);
        binding.premiumFrag.solarTab.setOnClickListener(this);
        binding.premiumFrag.loveTab.setOnClickListener(this);
        binding.premiumFrag.vedicTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The "id" extra each case sends is: natal 0, transits or life 1, solar return 2, synastry
        // or love 3, vedic 4, compatibility 5. The cases below are not in numeric order, so
        // compatibility (5) comes before vedic (4).
        switch (v.getId()){

            case R.id.transistsReport:
            case R.id.life_tab:

                // Nothing happens when Application.isClick() returns false, not even the offline
                // dialog. The connectivity check runs only after that check passes.
                if (Application.isClick()){
                    if (Application.isConnectingToInternet(activity)){
                        Intent i = new Intent(activity, LandingPageOne.class);
                        i.putExtra("id",1);
                        // Every case uses the same transition name, "landTransits", and only the
                        // source image changes. Here the source is natalImg, for the transits
                        // report.
                        startActivity(i, ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                (View)binding.premiumFrag.natalImg, "landTransits").toBundle());
                    }else {
                        // When offline, the dialog gets "HOME" as the caller's class name, the
                        // same value every case passes.
                        DisplayInternetConnection("HOME");
                    }
                }
                break;

            case R.id.natalReport:
            case R.id.natal_tab:
                if (Application.isClick()){
                    if (Application.isConnectingToInternet(activity)){
                        Intent i = new Intent(activity, LandingPageOne.class);
                        i.putExtra("id",0);
                        startActivity(i, ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                (View)binding.premiumFrag.img, "landTransits").toBundle());
                    }else {
                        DisplayInternetConnection("HOME");
                    }
                }

                break;

            case R.id.solarReturnReport:
            case R.id.solar_tab:
                if (Application.isClick()){
                    if (Application.isConnectingToInternet(activity)){
                        Intent i = new Intent(activity, LandingPageOne.class);
                        i.putExtra("id",2);
                        startActivity(i, ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                (View)binding.premiumFrag.solarImg, "landTransits").toBundle());
                    }else {
                        DisplayInternetConnection("HOME");
                    }
                }
                break;

            case R.id.synastryReport:
            case R.id.love_tab:
                if (Application.isClick()){
                    if (Application.isConnectingToInternet(activity)){
                        Intent i = new Intent(activity, LandingPageOne.class);
                        i.putExtra("id",3);
                        startActivity(i, ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                (View)binding.premiumFrag.loveImg, "landTransits").toBundle());
                    }else {
                        DisplayInternetConnection("HOME");
                    }
                }
                break;

            case R.id.compatibilityReport:
            case R.id.compatibilitytab:
                if (Application.isClick()){
                    if (Application.isConnectingToInternet(activity)){
                        Intent i = new Intent(activity, LandingPageOne.class);
                        i.putExtra("id",5);
                        startActivity(i, ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                (View)binding.premiumFrag.imgfirst, "landTransits").toBundle());
                    }else {
                        DisplayInternetConnection("HOME");
                    }
                }
                break;

            case R.id.vedicReport:
            case R.id.vedic_tab:
                if (Application.isClick()){
                    if (Application.isConnectingToInternet(activity)){
                        Intent i = new Intent(activity, LandingPageOne.class);
                        i.putExtra("id",4);
                        startActivity(i, ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                (View)binding.premiumFrag.vedicImg, "landTransits").toBundle());
                    }else {
                        DisplayInternetConnection("HOME");
                    }
                }
                break;
        }

    }

    /**
     * Puts className into the dialog's arguments under "CLASS_NAME" and shows it on the child
     * fragment manager with the tag "internetConnection". The dialog therefore belongs to this
     * fragment rather than to the activity.
     */
    public void DisplayInternetConnection(String className){
        FragmentManager fm = getChildFragmentManager();
        Bundle args = new Bundle();
        args.putString("CLASS_NAME",className);
        InternetLostDialog internetLostDialog= new InternetLostDialog();
        internetLostDialog.setArguments(args);
        internetLostDialog.show(fm, "internetConnection");
    }
}
