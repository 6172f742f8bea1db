/*
 * Empty root type whose subclasses inherit the Serializable marker.
 */
package com.dalneno.ad.bean;

import java.io.Serializable;

public class AdBaseBean implements Serializable {
}
