// Stand-in for the StartApp SDK (ad services are not rebuilt here): base type of an ad.
package com.startapp.sdk.adsbase;

public class Ad {}
