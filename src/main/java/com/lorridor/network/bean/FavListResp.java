package com.lorridor.network.bean;

import java.io.Serializable;

/**
 * Answer of the favourite sync.
 */
public class FavListResp implements Serializable {
}
