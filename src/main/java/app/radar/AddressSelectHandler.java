/*
 * Takes a newly chosen address for the radar fragment, stores it as currentAddress and shows its
 * short name in the header when the view binding exists. onAddressChanged runs only for a
 * different address, while setAddress(null) also runs for the same address if the fragment has not
 * yet loaded.
 */
package app.radar;

import kotlin.Unit;

import com.obralix.weathersdk.models.Address;

import kotlin.jvm.functions.Function1;

import app.ui.binding.FragmentRadarBinding;

public final class AddressSelectHandler implements Function1 {
    public final RadarFragment fragment;

    public AddressSelectHandler(RadarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Address address = (Address) obj;
        RadarFragment radarFragment = fragment;
        // Compared before the assignment below, since afterwards the addresses would always match;
        // a null argument fails here with a NullPointerException.
        boolean equals = address.equals(radarFragment.currentAddress);
        radarFragment.currentAddress = address;
        FragmentRadarBinding fragmentRadarBinding = radarFragment.binding;
        if (fragmentRadarBinding != null) {
            fragmentRadarBinding.header.tvAddress.setText(address.getShortName());
        }
        if (!equals) {
            radarFragment.onAddressChanged();
        }
        if (!radarFragment.loaded || !equals) {
            radarFragment.setAddress(null);
        }
        return Unit.INSTANCE;
    }
}
