package com.alverix.model;

import java.io.Serializable;

/**
 * Declares no fields or methods, so an instance carries no data.
 */
public class ResponseResult implements Serializable {
}
