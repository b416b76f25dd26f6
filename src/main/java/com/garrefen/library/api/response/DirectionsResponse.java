/*
 * Holds a directions request's status and its routes, and tracks the shortest route as routes are
 * added. addRoute keeps minDirectionIndex and minDirection in step with the list, so
 * getMinDirection returns that route without scanning.
 */
package com.garrefen.library.api.response;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Directions response
 */
public class DirectionsResponse {

    public static String STATUS_OK = "OK";

    /**
     * List of routes
     */
    private List<Route> routes;

    /**
     * Index of the route with the minimum distance
     */
    private int minDirectionIndex;

    /**
     * The minimum distance
     */
    private double minDirection;

    /**
     * Request status
     */
    private String status;
    
    public List<Route> getRoutes() {
        return routes;
    }

    public String getStatus() {
        return status;
    }
    
    public void setMinDirectionIndex(int minDirectionIndex) {
        this.minDirectionIndex = minDirectionIndex;
    }

    public int getMinDirectionIndex() {
        return minDirectionIndex;
    }
    
    /**
     * Returns null until a first route has been added.
     */
    public Route getMinDirection () {
        if (routes != null) {
            return routes.get(minDirectionIndex);
        }
        return null;
    }

    public void addRoute(double distance, List<LatLng> points) {
        Route route = new Route(distance, points);
        addRoute(route);
    }

    /**
     * The first route creates the list and becomes the minimum, so the index and distance are
     * valid from then on.
     */
    public void addRoute(Route route) {
        if (routes == null) {
            routes = new ArrayList<>();
            
            routes.add(route);

            minDirectionIndex = 0;
            minDirection = route.distance;
        
        } else {
            routes.add(route);
            
            // The strict comparison keeps the earlier route on a tie: for distances 5, 3 and 3,
            // the index ends at 1.
            if (route.distance < minDirection) {
                minDirectionIndex = routes.size() - 1;
                minDirection = route.distance;
            }
        }
    }

    public static class Route {
        private double distance;

        private List<LatLng> points;

        public Route(double distance, List<LatLng> points) {
            this.distance = distance;
            this.points = points;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public List<LatLng> getPoints() {
            return points;
        }

        public void setPoints(List<LatLng> points) {
            this.points = points;
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
