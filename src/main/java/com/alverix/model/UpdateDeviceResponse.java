/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.alverix.model;

import java.io.Serializable;

public class UpdateDeviceResponse implements Serializable {
}
