package com.belvono.app.module.basic.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 角色注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Role {
}
