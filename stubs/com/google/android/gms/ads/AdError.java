// Stand-in for Google Mobile Ads, which no registry here serves: just what ePlayer calls.
package com.google.android.gms.ads;

/**
 * Empty here, unlike the Google Mobile Ads AdError, which has getCode and getMessage.
 */
public class AdError
{
}
