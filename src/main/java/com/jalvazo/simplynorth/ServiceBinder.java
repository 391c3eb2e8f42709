/*
 * Wraps a service instance in a binder so that a bound client can get it back through getService.
 */
package com.jalvazo.simplynorth;

import android.os.Binder;

public final class ServiceBinder extends Binder {

	final SimplyNorthService service;

	public ServiceBinder(SimplyNorthService p_Service){
		super();
		this.service = p_Service;
	}

	final SimplyNorthService getService(){
		return this.service;
	}
}
