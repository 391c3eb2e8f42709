/*
 * Hosts the location display: it starts and binds the location service, builds or restores the
 * main and about fragments, and applies first-start settings. Formatted values arrive through
 * onResult from the service once a callback is attached. onResume and onPause attach and detach
 * that callback and register or release the compass sensors, so updates flow only while the
 * activity is in the foreground. On a finishing destroy, it stops the service.
 */
package com.jalvazo.simplynorth;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import fragments.FragmentAbout;
import fragments.MainFragment;

/**
 * Main activity that starts and binds the location service and shows the fragments.
 * Receives the formatted location values through the DataCallback.
 */
public class MainActivity extends FragmentActivity implements DataCallback {
	
	MainFragment mainFragment;
	FragmentAbout aboutFragment;
	
	/**
	 * Bound service that delivers the location data
	 */
	SimplyNorthService service;
	
	CompassSensor compassSensor;
	
	private ServiceConnection connection = new MainServiceConnection(this);
    /**
     * Holds the result of bindService, so unbindService is called only after a successful bind.
     */
    boolean bound = false;
    
    SettingsManager settings;
    
    private int connectionState = 0;

	/**
	 * Hides or shows the fragment with a close or open transition.
	 */
	static void toggleFragment(MainActivity activity, Fragment fragment) {
		if (fragment != null) {
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			if (fragment.isVisible()) {
				// close transition
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
				transaction.hide(fragment);
			} else {
				// open transition
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.show(fragment);
			}
			transaction.commit();
		}
	}
    
	@Override
	public final void onResult(String firstLine, String secondLine) {
		// Show the values delivered by the service
		mainFragment.setLabels(firstLine, secondLine);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

        // Started only on a fresh launch; being started as well as bound keeps the service alive
        // across recreation until stopService runs.
        if (savedInstanceState == null) {
            startService(new Intent(this, SimplyNorthService.class));
        }

        settings = new SettingsManager(this);
        Intent intent = new Intent(this, SimplyNorthService.class);
        
        bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);

        FragmentManager fm = getSupportFragmentManager();
        // On recreation the FragmentManager restores both fragments; they are picked by position,
        // main at index 0 and about at index 1.
        if(savedInstanceState != null && !getSupportFragmentManager().getFragments().isEmpty()) {
        	mainFragment = (MainFragment) getSupportFragmentManager().getFragments().get(0);
        	aboutFragment = (FragmentAbout) getSupportFragmentManager().getFragments().get(1);
        }

        FragmentTransaction transaction = fm.beginTransaction();

        if(mainFragment == null) {
            mainFragment = new MainFragment();
            transaction.add(android.R.id.content, mainFragment);
        }

        if(aboutFragment == null) {
	        aboutFragment = new FragmentAbout();
	        // Added hidden so toggleFragment can reveal it later.
	        transaction.add(android.R.id.content, aboutFragment).hide(aboutFragment);
        }
        transaction.commit();
        
        mainFragment.setThemeSettings(settings);
        aboutFragment.setSettings(settings);

        // On the first start only, the metric default follows the locale's region; clearing the
        // flag afterwards keeps later user choices.
        if (settings.isFirstStart()) {
            if (RegionConfig.metric == RegionConfig.forLocale()) {
                settings.setMetric(true);
            }

            settings.clearFirstStart();
        }

        settings.setStyleChangeListener(new MainStyleListener(this));
        mainFragment.setListener(new AboutDismissListener(this));
        aboutFragment.setCallback(new AboutCallbackImpl(this));
	}

    @Override
    protected void onDestroy() {
        // Unbind from the service and stop it when the activity is finishing
        if(bound) {
            unbindService(connection);
            service = null;
            bound = false;
        }

        // A configuration change also destroys the activity, but only a finishing destroy stops
        // the service.
        if(isFinishing()) {
            stopService(new Intent(this, SimplyNorthService.class));
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	
    	if (compassSensor != null) {
    		compassSensor.unregisterSensors();
    	}
    	
    	// Detaching also removes the service's GPS updates until the next resume.
    	if (service != null) {
    		service.detachCallback();
    	}
    }


    @Override
    protected void onResume() {
        super.onResume();
        
        if (compassSensor != null) {
        	compassSensor.registerSensors();
        }

        if (service != null) {
        	// Attaching requests GPS updates and immediately pushes the last known location, if
        	// any.
        	service.attachCallback(this);
        }
    }
}
