package brameno.library.network.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Base of the Gson models: serialisable (they travel in intents) and printable as JSON.
 */
public abstract class BaseGson implements Serializable {
    /**
     * Gson instances are thread-safe, so one shared pair serves every model object.
     */
    private static final Gson GSON = new Gson();
    private static final Gson PRETTY_GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Gson writes the runtime subclass's fields, not only this class's.
     */
    public String toJson() {
        return GSON.toJson(this);
    }

    public String toPrettyJson() {
        return PRETTY_GSON.toJson(this);
    }
}
