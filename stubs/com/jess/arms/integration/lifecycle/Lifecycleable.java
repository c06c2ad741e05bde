/*
 * Working stand-in for MVPArms' Lifecycleable (com.jess.arms.integration.lifecycle): a screen that
 * publishes its lifecycle events, so RxLifecycleUtils can end streams when it is destroyed.
 */
package com.jess.arms.integration.lifecycle;

import androidx.lifecycle.Lifecycle;

import io.reactivex.subjects.Subject;

public interface Lifecycleable {

    Subject<Lifecycle.Event> provideLifecycleSubject();
}
