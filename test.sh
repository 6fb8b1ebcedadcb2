set -e
mkdir -p cos
nginx -p . -c stubs/cos.conf
mvn -q compile spring-boot:start
curl -sf -F file=@pom.xml localhost:8080/file
cmp pom.xml cos/1.xml
curl -sf -X DELETE 'localhost:8080/file?fileKey=1.xml'
test ! -f cos/1.xml
mvn -q spring-boot:stop
nginx -p . -c stubs/cos.conf -s stop
echo 1 passed, 0 failed
