/*
 * Declares no fields, so parsing any body into it yields an empty instance.
 */
package com.lorridor.network.bean;

import java.io.Serializable;

public class TopicH5ExtraInfoResp implements Serializable {
}
