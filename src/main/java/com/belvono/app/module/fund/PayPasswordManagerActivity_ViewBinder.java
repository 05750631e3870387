/*
 * Binder for PayPasswordManagerActivity: bind builds a PayPasswordManagerActivity_ViewBinding for
 * the target and view source, which wires the annotated fields.
 */
package com.belvono.app.module.fund;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayPasswordManagerActivity_ViewBinder implements ViewBinder<PayPasswordManagerActivity> {
  @Override public Unbinder bind(Finder finder, PayPasswordManagerActivity target, Object source) {
    return new PayPasswordManagerActivity_ViewBinding<>(target, finder, source);
  }
}
