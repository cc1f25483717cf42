package brameno.library.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * An ISO 3166 country code with its English display name.
 */
@Data
@AllArgsConstructor
public class CountryCode {
    private String countryCode;
    private String countryName;
}
