package com.jalvazo.simplynorth;

/**
 * Public static array; any change to its entries is seen by every reader.
 */
public final class StyleableAttrs {
	// Attribute resource ids of the styleable
	public static final int[] attrs = new int[]{
		R.attr.font
	};
	
	
	}
