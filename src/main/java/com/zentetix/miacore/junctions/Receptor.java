/*
 * A runtime-visible {receptor, method} pair that MIABaseComponent.receive resolves reflectively.
 */
package com.zentetix.miacore.junctions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Receptor {
    String[] value();
}
