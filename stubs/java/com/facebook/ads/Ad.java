// Stand-in for Facebook Audience Network's Ad (its ad servers can't be reached here): the type the
// listener callbacks receive.
package com.facebook.ads;

public interface Ad {
}
