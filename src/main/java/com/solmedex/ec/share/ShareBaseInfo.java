/*
 * Empty Serializable base type that declares no fields or methods of its own.
 */
package com.solmedex.ec.share;

import java.io.Serializable;

public class ShareBaseInfo implements Serializable{
}
