package com.lorridor.bean;

import java.io.Serializable;

/**
 * Baby profile of a login answer.
 */
public class BabyInfo implements Serializable {
}
