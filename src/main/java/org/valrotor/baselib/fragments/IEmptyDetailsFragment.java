package org.valrotor.baselib.fragments;

/**
 * An empty fragment is used to be added in the details part when the overview is displayed in MixedConfiguration mode
 */
public interface IEmptyDetailsFragment extends IDetailsFragment {
}
