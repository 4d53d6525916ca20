// Stand-in for AdMob's AdValue (the paid-event value of an ad); the stand-in SDK never pays.
package com.google.android.gms.ads;

public class AdValue {
}
