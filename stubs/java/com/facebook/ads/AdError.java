// Stand-in for the Facebook Audience Network SDK's AdError (not served here): the error of a failed load, handed to onError.
package com.facebook.ads;

public class AdError {
}
