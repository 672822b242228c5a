/*
 * Holds one DefaultStepTable, built when this class is first initialised, as a public static raw
 * HashMap.
 */
package com.tencent.qrom.flashtool.anim;

import java.util.HashMap;

public final class StepRegistry {

    public static HashMap steps = new DefaultStepTable();
}
