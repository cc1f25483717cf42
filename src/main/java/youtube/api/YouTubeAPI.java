/*
 * Searches videos on the YouTube Data API and returns full video resources instead of bare search
 * hits. The searchVideo overloads fill in defaults and call the five-argument form, which runs a
 * search for video ids and then fetches those ids through getVideos, copying the search's page
 * tokens onto the result. Each request builds its own YouTube client from Auth's transport and
 * JSON factory, so calls share no state besides the constants. Any failure is logged and returned
 * as null, so callers must null-check.
 */
package youtube.api;

import android.util.Log;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.util.Joiner;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.VideoListResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import youtube.model.SearchList;

public class YouTubeAPI {

    /**
     * Used only for the search step; the returned videos always carry PROPERTY_VIDEO parts,
     * whatever property is passed to searchVideo.
     */
    public static final String PROPERTY_SEARCH_VIDEO = "snippet";
    public static final String PROPERTY_VIDEO = "snippet,contentDetails,statistics,status";

    /**
     * Serves both as the default search page size and as the maxResults of every videos request.
     */
    public static final long NUMBER_OF_VIDEOS = 50;

    // Replaces punctuation with spaces, then spaces with '+'.
    private static String encodeQuery(String query) {
        // Example: "rock-n-roll (live)" becomes "rock n roll  live " after these replacements,
        // then "rock+n+roll++live+", so neighbouring punctuation and spaces give repeated '+'.
        query = query.replace(".", " ");
        query = query.replace("-", " ");
        query = query.replace("~", " ");
        query = query.replace("#", " ");
        query = query.replace("&", " ");
        query = query.replace("@", " ");
        query = query.replace("`", " ");
        query = query.replace("!", " ");
        query = query.replace("$", " ");
        query = query.replace("^", " ");
        query = query.replace("*", " ");
        query = query.replace("(", " ");
        query = query.replace(")", " ");
        query = query.replace("_", " ");
        query = query.replace("=", " ");
        query = query.replace(",", " ");
        query = query.replace("?", " ");
        // Runs last so that spaces produced by the replacements above also become '+'.
        return query.replace(" ", "+");
    }

    private static void initSearchRequest(HttpRequest request) throws IOException {
    }

    /**
     * Runs a video search; returns null on any error.
     */
    private static SearchListResponse search(String key, String keyWord, long maxResults, String pageToken, String property) {
        try {
            // Logs the same encoded text that setQ sends.
            Log.i("YouTubeAPI", "query : " + encodeQuery(keyWord));
            // Instantiate the YouTube.Search object as youtubeSearch so you can query the API for search results.
            YouTube youtubeSearch = new YouTube.Builder(Auth.HTTP_TRANSPORT, Auth.JSON_FACTORY, request -> initSearchRequest(request)).build();

            // Set yt search variable to query for the search term.
            YouTube.Search.List search = youtubeSearch.search().list(property);
            search.setKey(key);
            search.setQ(encodeQuery(keyWord));
            // Restricting the search to videos is what lets searchVideo read getId().getVideoId()
            // from each result.
            search.setType("video");
            search.setMaxResults(maxResults);
            // A null token requests the first page of results.
            if(pageToken != null) {
                search.setPageToken(pageToken);
            }

            // Call the API.
            long start = System.currentTimeMillis();
            SearchListResponse searchResponse = search.execute();
            // Logs the elapsed request time in milliseconds.
            Log.i("YouTubeAPI", "Search Time : " + (System.currentTimeMillis() - start));
            return searchResponse;
        } catch (Exception err) {
            // Every exception, including network and HTTP errors, ends here and becomes a null
            // return.
            Log.e("YouTubeAPI", "Error : " + err.toString());
        }
        return null;
    }


    // initialize HttpRequest
    private static void initVideosRequest(HttpRequest request) throws IOException {}

    /**
     * call videos
     */
    public static VideoListResponse getVideos(String key, String... ids) {
        // Copies the varargs into a list so the list overload does the work; passing no ids gives
        // an empty list.
        List<String> videoIds = new ArrayList<>();
        for(String id : ids) {
            videoIds.add(id);
        }
        return getVideos(key, videoIds);

    }

    /**
     * Fetches the given videos; returns null on any error.
     */
    public static VideoListResponse getVideos(String key, List<String> ids) {
        try {
            // This object is used to make YouTube Data API requests.
            YouTube youtubeSearch = new YouTube.Builder(Auth.HTTP_TRANSPORT, Auth.JSON_FACTORY, request -> initVideosRequest(request)).build();

            // The API takes ids as one comma-separated string, e.g. ["a1", "b2"] becomes "a1,b2".
            String idList = Joiner.on(',').join(ids);
            Log.i("YouTubeAPI", "ids : " + idList);
            YouTube.Videos.List videos = youtubeSearch.videos().list(PROPERTY_VIDEO);
            videos.setKey(key);
            videos.setId(idList);
            videos.setMaxResults(NUMBER_OF_VIDEOS);

            long start = System.currentTimeMillis();
            VideoListResponse videoResponse = videos.execute();
            Log.i("YouTubeAPI", "getVideos Time : " + (System.currentTimeMillis() - start));
            return videoResponse;
        } catch (Exception err) {
            Log.e("YouTubeAPI", "Error : " + err.toString());
        }
        return null;
    }

    /**
     * get search result
     */
    public static VideoListResponse searchVideo(String key, String query, long maxResults, String pageToken, String property) {
        // A failed search returns null here, so searchVideo returns null too.
        SearchListResponse result = search(key, query, maxResults, pageToken, property);
        if(result != null) {
            SearchList searchList = new SearchList();
            searchList.setNextPageToken(result.getNextPageToken());
            searchList.setPrevPageToken(result.getPrevPageToken());
            for(SearchResult searchResult : result.getItems()) {
                // Collects the ids in search order; SearchList only holds them along with the page
                // tokens.
                searchList.addVideoId(searchResult.getId().getVideoId());
            }
            // The search response is replaced by a videos lookup of the collected ids, so the
            // caller receives full video resources with PROPERTY_VIDEO parts rather than search
            // results, carrying the search's page tokens for the page-token overloads.
            VideoListResponse response = getVideos(key, searchList.getVideoIds());
            // If the videos lookup fails, null is returned and the page tokens are lost.
            if (response != null) {
                response.setNextPageToken(searchList.getNextPageToken());
                response.setPrevPageToken(searchList.getPrevPageToken());
            }
            return response;
        }
        return null;
    }

    /**
     * The shorter overloads default to NUMBER_OF_VIDEOS results, a null page token (the first
     * page) and PROPERTY_SEARCH_VIDEO.
     */
    public static VideoListResponse searchVideo(String key, String query, long maxResults) {
        return searchVideo(key, query, maxResults, null, PROPERTY_SEARCH_VIDEO);
    }


    public static VideoListResponse searchVideo(String key, String query) {
        return searchVideo(key, query, NUMBER_OF_VIDEOS, null, PROPERTY_SEARCH_VIDEO);
    }

    public static VideoListResponse searchVideo(String key, String query, String property) {
        return searchVideo(key, query, NUMBER_OF_VIDEOS, null, property);
    }

    /**
     * Passing a previous result's getNextPageToken() here fetches the following page.
     */
    public static VideoListResponse searchVideo(String key, String query, String pageToken, String property) {
        return searchVideo(key, query, NUMBER_OF_VIDEOS, pageToken, property);
    }

    /**
     * This overload is told apart from the one below only by argument order: (key, q, "token",
     * 20L) pages, while (key, q, 20L, "snippet") sets the search part.
     */
    public static VideoListResponse searchVideo(String key, String query, String pageToken, long maxResult) {
        return searchVideo(key, query, maxResult, pageToken, PROPERTY_SEARCH_VIDEO);
    }

    public static VideoListResponse searchVideo(String key, String query, long maxResult, String property) {
        return searchVideo(key, query, maxResult, null, property);
    }
}
