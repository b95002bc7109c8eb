/*
 * Holds the fifteen country names that have bundled city files; each name is also the asset file
 * name.
 */
package app.weather.utils;

public interface SupportedCountries {
	String[] countries = new String[]{"Brazil", "China", "France", "Germany", "Indonesia", "Korea_South", "Malaysia", "Mexico", "Portugal", "Russia", "Spain", "Sweden", "Thailand", "Turkey", "Vietnam"};
}
