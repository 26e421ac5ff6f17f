// Stand-in for the TheOne analytics event attributes (TheoneEvent): a map of names to values.
package com.theone.analytics.event;

import java.util.HashMap;

public class TheoneEvent extends HashMap<String, String> {
}
