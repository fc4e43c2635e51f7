package com.lorridor.network.bean;

import java.io.Serializable;

/**
 * Response bean for requests whose result is not read.
 */
public class BaseResp implements Serializable {
}
