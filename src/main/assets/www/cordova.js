/* Stands in for the modified Cordova framework's cordova.js: only the page side of the bridge.
 * cordova.exec(success, fail, service, action, args) calls the native window._cordovaNative
 * (CordovaWebViewImpl); native answers with cordova.callbackFromNative(id, ok, message). */
(function () {
    if (window.cordova && window.cordova.callbackFromNative) {
        return;
    }
    var callbacks = {};
    var nextId = 0;
    window.cordova = {
        exec: function (success, fail, service, action, args) {
            var id = service + (nextId++);
            callbacks[id] = {success: success, fail: fail};
            window._cordovaNative.exec(service, action, id, JSON.stringify(args || []));
        },
        callbackFromNative: function (id, ok, message) {
            var callback = callbacks[id];
            if (!callback) {
                return;
            }
            delete callbacks[id];
            var f = ok ? callback.success : callback.fail;
            if (typeof f === 'function') {
                f(message);
            }
        }
    };
})();
