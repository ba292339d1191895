/*
 * Shows the signed-in user's email, name and phone read from Session, with a banner and an
 * interstitial requested each time the view is created.
 */
package com.app.frogreward.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.frogreward.Config.Config;
import com.app.frogreward.Method;
import com.app.frogreward.Session;
import com.app.frogreward.databinding.FragmentProfileBinding;
import com.startapp.sdk.adsbase.StartAppAd;

public class Profile extends Fragment {
    FragmentProfileBinding binding;

    private StartAppAd startAppAd = new StartAppAd(getActivity());
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProfileBinding.inflate(getLayoutInflater());
        // The banner goes first because it fills binding.BANNER; the interstitial then comes up on
        // every run of onCreateView.
        load_bannerads();
        load_interstitalads();
        binding.tvemail.setText(Session.getUser("email", getActivity()));
        binding.tvusername.setText(Session.getUser("name", getActivity()));
        binding.tvmobile.setText(Session.getUser("phone", getActivity()));
        return binding.getRoot();
    }

    /**
     * Checks Facebook, then AdMob, then StartApp; the first enabled flag wins, and with none
     * enabled nothing is shown.
     */
    private void load_interstitalads() {
        if (Config.ENABLE_FACEBOOK_INTERSTITAL) {
            Method.showFB_InterstitialAd(getActivity());
        } else if (Config.ENABLE_ADMOB_INTERSTITAL) {
            Method.showADMOB_InterstitialAd(getActivity());
        } else if (Config.ENABLE_STARTAPP_INTERSTITAL) {
            Method.STARTAPP_InterstitialAd(getActivity());
        }
    }
    /**
     * Uses AdMob, then Facebook, then StartApp; it needs binding inflated, so it must run after
     * the inflate in onCreateView.
     */
    private void load_bannerads() {
        if (Config.ENABLE_ADMOB_BANNER) {
            Method.showGoogleBannerAd(getActivity(), binding.BANNER);
        } else if (Config.ENABLE_FACEBOOK_BANNER) {
            Method.showFBBannerAd(getActivity(), binding.BANNER);
        } else if(Config.ENABLE_STARTAPP_BANNER){
            Method.STARTAPP_Banner(getActivity(),binding.BANNER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
