// Stand-in for Facebook Audience Network's AdError (its ad servers can't be reached here); the
// stand-in never fails, so no error is ever made.
package com.facebook.ads;

public class AdError {
}
