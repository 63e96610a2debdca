/*
 * Immutable ClientInfo value holding twelve device and app descriptors, one per getter. Instances
 * come only from the nested Builder: its setters store values on the builder, and build copies
 * them into a new object through the private constructor. No field is validated and any may be
 * null, and equals, hashCode and toString handle null field by field. equals accepts any
 * ClientInfo and compares through its getters, while hashCode mixes the same twelve fields, so
 * equal instances of this class always hash alike.
 */
package clientinfo;

final class AndroidClientInfoValue extends ClientInfo {
    /**
     * Private, so the nested Builder is the only way to create one; arguments are stored as given,
     * nulls included.
     */
    private AndroidClientInfoValue(
            Integer sdkVersion,
            String model,
            String hardware,
            String device,
            String product,
            String osBuild,
            String manufacturer,
            String fingerprint,
            String locale,
            String country,
            String mccMnc,
            String applicationBuild
    ) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }
    @Override
    public Integer getSdkVersion() {
        // Getters return the stored references directly, so a field never set on the builder comes
        // back as null.
        return sdkVersion;
    }
    @Override
    public String getModel() {
        return model;
    }
    @Override
    public String getHardware() {
        return hardware;
    }
    @Override
    public String getDevice() {
        return device;
    }
    @Override
    public String getProduct() {
        return product;
    }
    @Override
    public String getOsBuild() {
        return osBuild;
    }
    @Override
    public String getManufacturer() {
        return manufacturer;
    }
    @Override
    public String getFingerprint() {
        return fingerprint;
    }
    @Override
    public String getLocale() {
        return locale;
    }
    @Override
    public String getCountry() {
        return country;
    }
    @Override
    public String getMccMnc() {
        return mccMnc;
    }
    @Override
    public String getApplicationBuild() {
        return applicationBuild;
    }
    @Override
    public String toString() {
        return "AndroidClientInfo{"
                + "sdkVersion=" + sdkVersion
                + ", model=" + model
                + ", hardware=" + hardware
                + ", device=" + device
                + ", product=" + product
                + ", osBuild=" + osBuild
                + ", manufacturer=" + manufacturer
                + ", fingerprint=" + fingerprint
                + ", locale=" + locale
                + ", country=" + country
                + ", mccMnc=" + mccMnc
                + ", applicationBuild=" + applicationBuild
                + "}";
    }
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: the same object is equal without comparing twelve fields.
        if (o == this) {
            return true;
        }
        // Any ClientInfo qualifies, not only this class, because values are read through its
        // getters; anything else, null included, falls through to false.
        if (o instanceof ClientInfo) {
            ClientInfo that = (ClientInfo) o;
            // Each field is compared null-safely: two nulls match, null against a value does not,
            // and otherwise String or Integer equals decides. The && chain stops at the first
            // field that differs.
            return ((this.sdkVersion == null ? that.getSdkVersion() == null : this.sdkVersion.equals(that.getSdkVersion()))
                    && (this.model == null ? that.getModel() == null : this.model.equals(that.getModel()))
                    && (this.hardware == null ? that.getHardware() == null : this.hardware.equals(that.getHardware()))
                    && (this.device == null ? that.getDevice() == null : this.device.equals(that.getDevice()))
                    && (this.product == null ? that.getProduct() == null : this.product.equals(that.getProduct()))
                    && (this.osBuild == null ? that.getOsBuild() == null : this.osBuild.equals(that.getOsBuild()))
                    && (this.manufacturer == null ? that.getManufacturer() == null : this.manufacturer.equals(that.getManufacturer()))
                    && (this.fingerprint == null ? that.getFingerprint() == null : this.fingerprint.equals(that.getFingerprint()))
                    && (this.locale == null ? that.getLocale() == null : this.locale.equals(that.getLocale()))
                    && (this.country == null ? that.getCountry() == null : this.country.equals(that.getCountry()))
                    && (this.mccMnc == null ? that.getMccMnc() == null : this.mccMnc.equals(that.getMccMnc()))
                    && (this.applicationBuild == null ? that.getApplicationBuild() == null : this.applicationBuild.equals(that.getApplicationBuild())));
        }
        return false;
    }
    @Override
    public int hashCode() {
        // Multiply-then-XOR hashing over all twelve fields in a fixed order, with null
        // contributing 0. Example: with sdkVersion 30, 1 becomes 1000003 and then 1000003 ^ 30 =
        // 1000029 before the next multiply; int overflow simply wraps. Because order matters,
        // swapping two fields' values usually changes the hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (sdkVersion == null) ? 0 : sdkVersion.hashCode();
        h$ *= 1000003;
        h$ ^= (model == null) ? 0 : model.hashCode();
        h$ *= 1000003;
        h$ ^= (hardware == null) ? 0 : hardware.hashCode();
        h$ *= 1000003;
        h$ ^= (device == null) ? 0 : device.hashCode();
        h$ *= 1000003;
        h$ ^= (product == null) ? 0 : product.hashCode();
        h$ *= 1000003;
        h$ ^= (osBuild == null) ? 0 : osBuild.hashCode();
        h$ *= 1000003;
        h$ ^= (manufacturer == null) ? 0 : manufacturer.hashCode();
        h$ *= 1000003;
        h$ ^= (fingerprint == null) ? 0 : fingerprint.hashCode();
        h$ *= 1000003;
        h$ ^= (locale == null) ? 0 : locale.hashCode();
        h$ *= 1000003;
        h$ ^= (country == null) ? 0 : country.hashCode();
        h$ *= 1000003;
        h$ ^= (mccMnc == null) ? 0 : mccMnc.hashCode();
        h$ *= 1000003;
        h$ ^= (applicationBuild == null) ? 0 : applicationBuild.hashCode();
        return h$;
    }
    /**
     * Final fields set once in the constructor; String and Integer are immutable, so an instance
     * never changes after build.
     */
    private final Integer sdkVersion;
    private final String model;
    private final String hardware;
    private final String device;
    private final String product;
    private final String osBuild;
    private final String manufacturer;
    private final String fingerprint;
    private final String locale;
    private final String country;
    private final String mccMnc;
    private final String applicationBuild;

    /**
     * Mutable builder; every field starts null and stays null unless its setter is called.
     */
    public static final class Builder extends ClientInfo.Builder {
        private Integer sdkVersion;
        private String model;
        private String hardware;
        private String device;
        private String product;
        private String osBuild;
        private String manufacturer;
        private String fingerprint;
        private String locale;
        private String country;
        private String mccMnc;
        private String applicationBuild;

        /**
         * Each setter overwrites its field, so the last call wins, and returns this for chaining.
         */
        public @Override
        ClientInfo.Builder setSdkVersion(Integer sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }
        public @Override
        ClientInfo.Builder setModel(String model) {
            this.model = model;
            return this;
        }
        public @Override
        ClientInfo.Builder setHardware(String hardware) {
            this.hardware = hardware;
            return this;
        }
        public @Override
        ClientInfo.Builder setDevice(String device) {
            this.device = device;
            return this;
        }
        public @Override
        ClientInfo.Builder setProduct(String product) {
            this.product = product;
            return this;
        }
        public @Override
        ClientInfo.Builder setOsBuild(String osBuild) {
            this.osBuild = osBuild;
            return this;
        }
        public @Override
        ClientInfo.Builder setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }
        public @Override
        ClientInfo.Builder setFingerprint(String fingerprint) {
            this.fingerprint = fingerprint;
            return this;
        }
        public @Override
        ClientInfo.Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }
        public @Override
        ClientInfo.Builder setCountry(String country) {
            this.country = country;
            return this;
        }
        public @Override
        ClientInfo.Builder setMccMnc(String mccMnc) {
            this.mccMnc = mccMnc;
            return this;
        }
        public @Override
        ClientInfo.Builder setApplicationBuild(String applicationBuild) {
            this.applicationBuild = applicationBuild;
            return this;
        }
        /**
         * Creates a new value from the builder's current fields on each call; setter calls made
         * afterward affect only later builds, not objects already built.
         */
        public @Override ClientInfo build() {
            // Arguments follow the constructor's parameter order; since eleven of them are
            // Strings, swapping two would still compile, so keep this list aligned with the
            // constructor.
            return new AndroidClientInfoValue(
                    this.sdkVersion,
                    this.model,
                    this.hardware,
                    this.device,
                    this.product,
                    this.osBuild,
                    this.manufacturer,
                    this.fingerprint,
                    this.locale,
                    this.country,
                    this.mccMnc,
                    this.applicationBuild
            );
        }
    }
}
