/*
 * Adapts a zzdv to the zzky interface by forwarding each of its eighteen methods to the wrapped
 * delegate with the same arguments and returning whatever the delegate returns. Each zza, zzb and
 * zzc overload maps to the delegate overload with the same parameter list. No other state is kept,
 * and nothing is checked, converted or caught, so exceptions and null results from the delegate
 * reach the caller unchanged.
 */
package app.measurement2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdv;
import com.google.android.gms.measurement.internal.zzjg;
import com.google.android.gms.measurement.internal.zzjj;
import com.google.android.gms.measurement.internal.zzky;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzky {
    /**
     * Set once in the constructor. A null delegate is not rejected and fails on the first
     * forwarded call.
     */
    public final zzdv delegate;

    public MeasurementDelegate(zzdv delegate) {
        this.delegate = delegate;
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final Object zza(int i) {
        return this.delegate.zza(i);
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final List<Bundle> zza(String first, String second) {
        return this.delegate.zza(first, second);
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final Map<String, Object> zza(String first, String second, boolean flag) {
        return this.delegate.zza(first, second, flag);
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final void zza(zzjg handler) {
        this.delegate.zza(handler);
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final void zza(zzjj listener) {
        this.delegate.zza(listener);
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final void zza(Bundle bundle) {
        this.delegate.zza(bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final void zza(String first, String second, Bundle bundle) {
        this.delegate.zza(first, second, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final void zza(String first, String second, Bundle bundle, long value) {
        this.delegate.zza(first, second, bundle, value);
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final long zza() {
        return this.delegate.zza();
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final void zzb(String str) {
        this.delegate.zzb(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final void zzb(zzjj listener) {
        this.delegate.zzb(listener);
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final void zzb(String first, String second, Bundle bundle) {
        this.delegate.zzb(first, second, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final void zzc(String str) {
        this.delegate.zzc(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final String zzf() {
        return this.delegate.zzf();
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final String zzg() {
        return this.delegate.zzg();
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final String zzh() {
        return this.delegate.zzh();
    }

    @Override // com.google.android.gms.measurement.internal.zzky
    public final String zzi() {
        return this.delegate.zzi();
    }
}
