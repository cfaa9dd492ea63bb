/*
 * Adds nothing to DroidApplication; GarteTorRoboApplication builds its activity tracking on this
 * class.
 */
package com.gartetor;

import com.chaoxing.core.DroidApplication;

public class BaseRoboApplication extends DroidApplication {
}
