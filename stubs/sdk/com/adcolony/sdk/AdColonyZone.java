// Stand-in for the AdColony SDK (no ad service is reachable here).
package com.adcolony.sdk;

public class AdColonyZone {

    AdColonyZone() {
    }
}
