/*
 * Dagger module for FragmentComponent that stores the BaseFragment passed in, or null otherwise.
 */
package com.jalrerel.di;

import com.jalrerel.base.ui.BaseFragment;

import dagger.Module;

@Module
public class FragmentModule {

    private BaseFragment baseFragment;


    public FragmentModule(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }


    public FragmentModule() {

    }
}
